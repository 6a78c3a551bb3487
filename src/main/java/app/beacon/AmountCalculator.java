package app.beacon;

import app.model2.MeasureRecord;
import app.model2.SyncSettings;
import app.model3.ReportFilter;

/**
 * Amounts of an order line (product, quantity and the price-list entry of the chemist's market):
 * the net amount at the price-list price, or the product's trade price where the market has none;
 * the payable amount, which adds the product's VAT when VAT is calculated and the entry is
 * taxable; and the amount at MRP. A line without a product or quantity comes to 0.
 */
public final class AmountCalculator {

    private AmountCalculator() {
    }

    private static double quantity(ReportFilter line) {
        // A null line or null quantity counts as 0, so the line comes to 0.
        return line == null || line.getAmount() == null ? 0d : line.getAmount();
    }

    private static double unitPrice(ReportFilter line) {
        MeasureRecord priceEntry = line.getMarket();
        // The price-list price comes first. The product's trade price is used only when the entry
        // or its price is missing, and 0 when both are.
        if (priceEntry != null && priceEntry.getQuantity() != null) {
            return priceEntry.getQuantity();
        }
        SyncSettings product = line.getPeriod();
        return product == null || product.getMinValue() == null ? 0d : product.getMinValue();
    }

    public static double getNetAmount(ReportFilter line, boolean vatCalculated) {
        if (line == null) return 0d;
        return quantity(line) * unitPrice(line);
    }

    public static double getPayableAmount(ReportFilter line, boolean vatCalculated) {
        double net = getNetAmount(line, vatCalculated);
        // With vatCalculated off, the net amount is returned unchanged.
        if (line == null || !vatCalculated) return net;
        MeasureRecord priceEntry = line.getMarket();
        // A missing entry or a missing taxable flag counts as taxable.
        boolean taxable = priceEntry == null || priceEntry.getTaxable() == null || priceEntry.getTaxable();
        SyncSettings product = line.getPeriod();
        double vat = product == null || product.getThreshold() == null ? 0d : product.getThreshold();
        // For example, quantity 3 at 10 with VAT 0.15 gives net 30 and payable 30 + 4.5 = 34.5.
        return taxable ? net + net * vat : net;
    }

    public static double getMrpAmount(ReportFilter line, boolean vatCalculated) {
        // No product or no MRP gives 0; quantity 3 at MRP 12 gives 36.
        if (line == null || line.getPeriod() == null || line.getPeriod().getMaxValue() == null) return 0d;
        return quantity(line) * line.getPeriod().getMaxValue();
    }

    /** The line's amount shown in its row (net). */
    public static Double calculateAmount(ReportFilter line, boolean vatCalculated) {
        return getNetAmount(line, vatCalculated);
    }

    /** The line's amount with VAT, shown beside the net one. */
    public static Double calculateAltAmount(ReportFilter line, boolean vatCalculated) {
        return getPayableAmount(line, vatCalculated);
    }
}
