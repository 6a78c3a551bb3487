/*
 * Shows the DCR summary per product as a vertical list of inflated rows followed by a bold total
 * row. The list is redrawn each time the activity-scoped DcrSummarySharedViewModel's product list
 * updates. onCreateView inflates the container, and onActivityCreated then binds the shared model
 * and starts observing.
 */
package app.doctorvisit;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.databinding.BaseDcrSummaryBinding;
import app.databinding.SingleContainerBinding;

/** DCR summary by products */
public class SummaryByProductFragment extends Fragment {
    private SingleContainerBinding binding;
    private Context context;

    private DcrSummarySharedViewModel viewModel;

    /**
     * Clears earlier rows first so repeated updates do not stack. When CommonUtils.isNotEmpty
     * rejects the list, nothing is drawn, not even a total row. Null entries are skipped.
     */
    private void renderProducts(List<DcrSummaryByProductDTO> list) {
        binding.rootLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            // Sums as a double, so fractional quantities are kept as each one is added; for
            // example, 1.5 + 2.5 gives 4.
            double total = 0;
            for (DcrSummaryByProductDTO item : list) {
                if (item != null) {
                    BaseDcrSummaryBinding tmpBinding =
                            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.doctor_visit_summary_by_product_list_item, null, false);
                    tmpBinding.setDcrSummary(item);
                    binding.rootLayout.addView(tmpBinding.getRoot());
                    // A row with a null quantity is still shown but adds nothing to the sum;
                    // quantities 3, null and 2 give a total of 5.
                    if(item.getQuantity() != null){
                        total += item.getQuantity();
                    }
                }
            }
            // total row
            DcrSummaryByProductDTO item = new DcrSummaryByProductDTO();
            ProductDTO product = new ProductDTO();
            product.setName(context.getResources().getString(R.string.common_total));
            item.setProduct(product);
            item.setQuantity(total);
            BaseDcrSummaryBinding tmpBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.doctor_visit_summary_by_product_list_item, null, false);
            tmpBinding.setDcrSummary(item);
            tmpBinding.nameView.setTypeface(tmpBinding.nameView.getTypeface(), Typeface.BOLD);
            tmpBinding.quantityView.setTypeface(tmpBinding.quantityView.getTypeface(), Typeface.BOLD);
            binding.rootLayout.addView(tmpBinding.getRoot());
        }
    }

    private void observeProducts(LiveData<List<DcrSummaryByProductDTO>> products) {
        // Tied to the view lifecycle, so rendering stops once the view is destroyed.
        products.observe(getViewLifecycleOwner(), this::renderProducts);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // create view model
        SummaryByProductViewModel vm = new ViewModelProvider(this).get(SummaryByProductViewModel.class);
        // Activity scope shares the product list with other screens of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(DcrSummarySharedViewModel.class);
        binding.setModel(viewModel);
        observeProducts(viewModel.getProductVisits());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for inflating rows and for reading the total label.
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.doctor_visit_summary_by_product_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
