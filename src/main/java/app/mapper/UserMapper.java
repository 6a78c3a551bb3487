/*
 * Turns user DTOs into VendorRecord models, and VendorRecord models into KeyedRecord summaries.
 * toUserModel spreads the user's role, market level and markets over the record's generic fields.
 * The list methods apply the single-item methods element by element, keeping nulls.
 */
package app.mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.ArrayList;
import java.util.List;

import app.beacon.LabelFormatter;
import app.model.KeyedRecord;
import app.model2.VendorRecord;
import app.util.CommonUtils;

public class UserMapper {

    public static List<VendorRecord> toUserModels(List<UserDTO> userDTOList) {
        List<VendorRecord> userList = null;
        if(userDTOList != null) {
            userList = new ArrayList<>();
            for(UserDTO userDTO: userDTOList) {
                userList.add(toUserModel(userDTO));
            }
        }
        return userList;
    }

    /**
     * Field mapping: parentKey is the id, label the name, city the designation and phone the
     * image. batchKey and description are the role id and name, and ownerKey and count are the
     * market level id and rank. Role and market level fields stay unset when those objects are
     * null.
     */
    public static VendorRecord toUserModel(UserDTO userDTO) {
        VendorRecord user = null;
        if(userDTO != null) {
            user = new VendorRecord();
            user.setParentKey(userDTO.getId());
            user.setLabel(userDTO.getName());
            user.setCode(userDTO.getCode());
            user.setCity(userDTO.getDesignation());
            UserRoleDTO userRole = userDTO.getUserRole();
            if(userRole != null) {
                user.setBatchKey(userRole.getId());
                user.setDescription(userRole.getName());
                MarketLevelDTO marketLevel = userRole.getMarketLevel();
                if(marketLevel != null) {
                    user.setOwnerKey(marketLevel.getId());
                    user.setCount(marketLevel.getRank());
                }
            }
            // region gets the labels from LabelFormatter.formatMarketLabel joined by
            // CommonUtils.joinWithCommaSpace. email gets the market ids plus every parent market's
            // id joined by CommonUtils.joinWithComma. Both stay unset when the user has no
            // markets.
            List<UserMarketDTO> userMarketList = userDTO.getUserMarketList();
            if (CommonUtils.isNotEmpty(userMarketList)) {
                List<String> marketLabelList = new ArrayList<>();
                List<Long> marketIdList = new ArrayList<>();
                for (UserMarketDTO userMarketDTO : userMarketList) {
                    if (userMarketDTO != null) {
                        MarketDTO marketDTO = userMarketDTO.getMarket();
                        if (marketDTO != null) {
                            marketLabelList.add(LabelFormatter.formatMarketLabel(marketDTO));
                            // Each market's own id comes before its parents' ids. A market 5 with
                            // parents 2 and 1 adds 5, 2, 1 in that order, and a parent shared by
                            // two markets is added twice.
                            marketIdList.add(marketDTO.getId());
                            List<MarketDTO> parentMarketDtoList = marketDTO.getParentList();
                            if (CommonUtils.isNotEmpty(parentMarketDtoList)) {
                                for(MarketDTO parentMarketDTO : parentMarketDtoList) {
                                    if (parentMarketDTO != null) {
                                        marketIdList.add(parentMarketDTO.getId());
                                    }
                                }
                            }
                        }
                    }
                }
                user.setRegion(CommonUtils.joinWithCommaSpace(marketLabelList));
                user.setEmail(CommonUtils.joinWithComma(marketIdList));
            }
            user.setPhone(userDTO.getImage());
        }
        return user;
    }

    /**
     * A null list gives null; each record, null included, gives one summary in the same position.
     */
    public static List<KeyedRecord> toUserSummaries(List<VendorRecord> userList) {
        List<KeyedRecord> userSummaryList = null;
        if(userList != null) {
            userSummaryList = new ArrayList<>();
            for (VendorRecord user: userList) {
                userSummaryList.add(toUserSummary(user));
            }
        }
        return userSummaryList;
    }

    public static KeyedRecord toUserSummary(VendorRecord user) {
        KeyedRecord summary = null;
        if(user != null) {
            // The summary takes the key, label and code, in that constructor order.
            summary = new KeyedRecord(user.getParentKey(), user.getLabel(), user.getCode());
        }
        return summary;
    }
}
