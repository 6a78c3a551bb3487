/*
 * Derives display values for products: tag lists, a formatted name and code, newline-separated
 * special labels and the first image entry. The ProductDTO methods accept a null DTO and return an
 * empty or null result, while the SyncSettings methods expect a non-null product.
 */
package app.beacon;

import android.content.Context;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.model2.SyncSettings;
import app.util.CommonUtils;

import java.util.List;

public class ProductHelper {
    /**
     * The product must be non-null. Its tag string is split by CommonUtils.splitNonBlank.
     */
    public static List<String> getProductTags(SyncSettings product) {
        return CommonUtils.splitNonBlank(product.getTag());
    }

    public static String getProductNameAndCode(Context context, ProductDTO dto) {
        String name = null;
        String code = null;
        if (dto != null) {
            name = dto.getName();
            code = dto.getCode();
        }
        return NameCodeFormatter.formatNameAndCode(context, name, code);
    }

    /**
     * Joins the sample, gift and ppm labels with newlines. count records whether a label already
     * precedes, so newlines go only between labels. For example, sample and ppm give
     * "<sample>\n<ppm>". A null DTO or no flags gives "".
     */
    public static String getProductSpecialTags(Context context, ProductDTO dto) {
        String specialTag = "";
        if (dto != null) {
            int count = 0;
            if (CommonUtils.isTrue(dto.getSample())) {
                count++;
                specialTag = specialTag + context.getResources().getString(R.string.sample);
            }
            if (CommonUtils.isTrue(dto.getGift())) {
                specialTag = specialTag +
                        ((count == 0) ? context.getResources().getString(R.string.gift) : "\n" + context.getResources().getString(R.string.gift));
                count++;
            }
            if (CommonUtils.isTrue(dto.getPpm())) {
                specialTag = specialTag + ((count == 0) ? context.getResources().getString(R.string.ppm) : "\n" + context.getResources().getString(R.string.ppm));
            }
        }
        return specialTag;
    }

    /**
     * Looks only at the first image entry. If that entry is null or blank, the result is null even
     * when later entries hold images.
     */
    public static String getProductFirstImage(ProductDTO dto) {
        if (dto != null) {
            List<ProductImageDTO> imageList = dto.getProductImageList();
            if (CommonUtils.isNotEmpty(imageList)) {
                ProductImageDTO image = imageList.get(0);
                if (image != null && CommonUtils.isNotBlank(image.getImage())) {
                    return CommonUtils.formatString(image.getImage());
                }
            }
        }
        return null;
    }

    /**
     * Returns the first element after CommonUtils.formatString, or null for an empty list.
     */
    public static String getFirstListItem(List<String> list){
        if(CommonUtils.isNotEmpty(list)){
            return CommonUtils.formatString(list.get(0));
        }
        return null;
    }

    /**
     * Returns the first tag of the product's tag string, formatted, or null when there are no
     * tags.
     */
    public static String getFirstProductImageUrl(SyncSettings product) {
        return getFirstListItem(getProductTags(product));
    }
}
