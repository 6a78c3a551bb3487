/*
 * Serializable order record gathering its number, customer, distributor, money figures, status,
 * type, remark and lists of detail lines and product campaigns. It only stores values set from
 * outside: no total, tax or balance is computed here, and the lists are kept as given rather than
 * copied. Amount and balance start at zero while every other object field starts null.
 */
package app.model;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;

import java.io.Serializable;
import java.util.List;

public class OrderSummary implements Serializable {
    private Long key;
    private String orderNo;
    private Double amount;
    private Double balance;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private Double discount;
    private Double tax;
    private Double total;
    private String status;
    private Boolean enabled;
    /**
     * Kept as the list reference passed to setDetails, so later changes the caller makes to that
     * list show up here too; serializing this object needs the list and its elements to be
     * serializable.
     */
    private List<OrderDetailsBaseDTO> details;
    private List<ProductCampaignDTO> campaigns;
    private String type;
    private String remark;


    {
        // Instance initializer runs before every constructor body, so a fresh object reads 0.0 for
        // amount and balance rather than null, while discount, tax and total stay null until set.
        this.balance = 0.0;
        this.amount = 0.0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setDetails(List<OrderDetailsBaseDTO> details) {
        this.details = details;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }

    public List<ProductCampaignDTO> getCampaigns() {
        return campaigns;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public Long getKey() {
        return key;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getTax() {
        return tax;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the boxed flag, which is null until setEnabled is called; using it directly in a
     * condition unboxes it and throws NullPointerException in that case.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public  List<OrderDetailsBaseDTO> getDetails() {
        return details;
    }

    public Double getTotal() {
        return total;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCampaigns(List<ProductCampaignDTO> campaigns) {
        this.campaigns = campaigns;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }
}
