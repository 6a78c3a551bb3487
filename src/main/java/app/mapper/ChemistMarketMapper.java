package app.mapper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.GroupRecord;
import app.model2.ReportRecord;
import app.util.CommonUtils;

/**
 * Mapper for converting between {@link ChemistMarketDTO} and {@link app.model2.GroupRecord}.
 */
public class ChemistMarketMapper {

    /**
     * Maps to {@link ReportRecord} list from {@link GroupRecord} list.
     *
     * @param recordList Model list.
     * @return Market record list.
     */
    public static List<ReportRecord> toMarketList(List<GroupRecord> recordList) {
        // Null input gives null; null records map to null entries.
        List<ReportRecord> list = null;
        if (recordList != null) {
            list = new ArrayList<ReportRecord>();
            for (GroupRecord record : recordList) {
                ReportRecord market = ChemistMarketMapper.toMarket(record);
                list.add(market);
            }
        }
        return list;
    }

    /**
     * Maps to {@link ReportRecord} from {@link GroupRecord}.
     *
     * @param record Model.
     * @return Market record.
     */
    public static ReportRecord toMarket(GroupRecord record) {
        if (record == null) return null;

        ReportRecord market = new ReportRecord();
        // The row key holds the market id, and the parent key holds the chemist market id, which
        // moves into the sequence.
        market.setParentKey(record.getRowKey());
        // Label and code are swapped, because toChemistMarkets stores the market code in the label
        // and the name in the code.
        market.setCode(record.getLabel());
        market.setLabel(record.getCode());
        market.setSequence(record.getParentKey());
        return market;
    }


    /**
     * Maps to a list of {@link app.model2.GroupRecord} from an instance of {@link ChemistDTO}.
     *
     * @param chemist Instance of {@link ChemistDTO}.
     * @return List of {@link app.model2.GroupRecord}.
     */
    public static List<GroupRecord> toChemistMarkets(ChemistDTO chemist) {
        // Always returns a list; null links and links without a market are skipped.
        List<GroupRecord> recordList = new ArrayList<GroupRecord>();
        if (chemist != null) {
            List<ChemistMarketDTO> chemistMarketList = chemist.getChemistMarketList();
            if (CommonUtils.isNotEmpty(chemistMarketList)) {
                for (ChemistMarketDTO chemistMarket : chemistMarketList) {
                    if (chemistMarket == null) continue;

                    MarketDTO market = chemistMarket.getMarket();
                    if (market == null) continue;

                    GroupRecord record = new GroupRecord();
                    record.setParentKey(chemistMarket.getId());
                    record.setBatchKey(chemist.getId());
                    record.setRowKey(market.getId());
                    record.setLabel(market.getCode());
                    record.setCode(market.getName());

                    { // set up sales center
                        BaseEntityDTO torbeVia = market.getEffectiveTorbeVia();
                        // The serial key is set only when the market has an effective sales
                        // center.
                        if (torbeVia != null) record.setSerialKey(torbeVia.getId());
                    }

                    List<Long> marketIdList = new ArrayList<Long>();
                    // The slug holds the market id followed by its non-null parent ids, joined
                    // with commas, e.g. "5,2".
                    marketIdList.add(market.getId());

                    { // set up market parent list
                        List<MarketDTO> marketParents = market.getParentList();
                        if (CommonUtils.isNotEmpty(marketParents)) {
                            for (MarketDTO marketParent : marketParents) {
                                if (marketParent != null) marketIdList.add(marketParent.getId());
                            }
                        }
                    }
                    String marketIdNote = CommonUtils.joinWithComma(marketIdList);
                    record.setSlug(marketIdNote);

                    recordList.add(record);
                }
            }
        }
        return recordList;
    }

    /**
     * Maps to a list of {@link app.model2.GroupRecord} from a list of {@link ChemistDTO}.
     *
     * @param chemistList List of {@link ChemistDTO}.
     * @return List of item records.
     */
    public static List<GroupRecord> toChemistMarketList(List<ChemistDTO> chemistList) {
        // Records from all chemists are concatenated in input order; null chemists contribute
        // nothing.
        List<GroupRecord> list = new ArrayList<GroupRecord>();
        if (chemistList != null) {
            for (ChemistDTO chemist : chemistList) {
                List<GroupRecord> recordList = ChemistMarketMapper.toChemistMarkets(chemist);
                list.addAll(recordList);
            }
        }
        return list;
    }
}
