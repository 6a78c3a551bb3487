package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;

import app.model2.ReportRecord;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mapper for converting between {@link MarketDTO} and {@link ReportRecord}.
 */
public class MarketMapper {

    /**
     * Maps to a list of {@link ReportRecord} from a list of {@link MarketDTO}.
     *
     * @param marketList List of market DTOs.
     * @return List of market records.
     */
    public static List<ReportRecord> toEntityList(List<MarketDTO> marketList) {
        // Stays null when the input list is null, so callers can tell "no list" from an empty one;
        // an empty input gives an empty list.
        List<ReportRecord> recordList = null;
        if (marketList != null) {
            recordList = new ArrayList<ReportRecord>();
            for (MarketDTO market : marketList) {
                // Null elements are kept as null entries, so the output has the same size and
                // order as the input.
                recordList.add(MarketMapper.toEntity(market));
            }
        }
        return recordList;
    }

    /**
     * Maps to a {@link ReportRecord} from a {@link MarketDTO}.
     *
     * @param market {@link MarketDTO} instance.
     * @return A {@link ReportRecord} instance.
     */
    public static ReportRecord toEntity(MarketDTO market) {
        ReportRecord record = null;
        if (market != null) {
            record = new ReportRecord();
            record.setParentKey(market.getId());
            record.setLabel(market.getName());
            record.setCode(market.getCode());

            MarketLevelDTO marketLevel = market.getMarketLevel();
            if (marketLevel != null) {
                // Level fields stay unset when the market has no level, and toDto then builds a
                // level holding nulls rather than omitting it.
                record.setCount(marketLevel.getRank());
                record.setBatchKey(marketLevel.getId());
                record.setDescription(marketLevel.getName());
            }

            List<MarketDTO> marketParents = market.getParentList();

            // set up note: own id followed by parent ids
            List<Long> marketIdList = new ArrayList<Long>();
            // The own id always comes first, even when there are no parents.
            marketIdList.add(market.getId());
            if (CommonUtils.isNotEmpty(marketParents)) {
                // The first entry of the parent list is treated as the direct parent and goes into
                // the serial key.
                MarketDTO directParent = marketParents.get(0);
                if (directParent != null) {
                    record.setSerialKey(directParent.getId());
                }
                // Null parents are skipped, so the note lists only known ids, e.g. own id 7 with
                // parents 3 and 1 gives "7,3,1".
                for (MarketDTO marketParent : marketParents) {
                    if (marketParent != null) {
                        marketIdList.add(marketParent.getId());
                    }
                }
            }
            String marketIdNote = CommonUtils.joinWithComma(marketIdList);
            record.setNote(marketIdNote);

            // set up price list
            BaseEntityDTO priceList = market.getEffectivePriceList();
            if (priceList != null) {
                record.setRowKey(priceList.getId());
            }
        }
        return record;
    }

    /**
     * Maps to a {@link MarketDTO} from a {@link ReportRecord}.
     *
     * @param record {@link ReportRecord} instance.
     * @return A {@link MarketDTO} instance.
     */
    public static MarketDTO toDto(ReportRecord record) {
        MarketDTO market = null;
        if (record != null) {
            market = new MarketDTO();
            market.setId(record.getParentKey());
            market.setName(record.getLabel());
            market.setCode(record.getCode());

            MarketLevelDTO marketLevel = new MarketLevelDTO();
            marketLevel.setRank(record.getCount());
            marketLevel.setId(record.getBatchKey());
            marketLevel.setName(record.getDescription());

            market.setMarketLevel(marketLevel);

            MarketDTO parent = new MarketDTO();
            parent.setId(record.getSerialKey());
            // Only the direct parent id survives the round trip; the rest of the parent chain and
            // the note are not read back.
            market.setParentList(Collections.singletonList(parent));
        }
        return market;
    }
}
