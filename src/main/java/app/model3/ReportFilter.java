/*
 * Serializable holder for report filter values: an id, an active flag, a SyncSettings period, an
 * amount and a MeasureRecord market.
 */
package app.model3;

import java.io.Serializable;

import app.model2.MeasureRecord;
import app.model2.SyncSettings;

public class ReportFilter implements Serializable {

  private Long id;

  /** 状态 */
  private Boolean active;

  /** 同步设置 */
  private SyncSettings period;

  /** 金额 */
  private Double amount;

  /** 市场 */
  private MeasureRecord market;

  /** 无参数构造函数 */
  public ReportFilter() {}

  /**
   * Fills every field; the shorter constructors leave id and active null.
   */
  public ReportFilter(
      Long id, Boolean active, SyncSettings period, Double amount, MeasureRecord market) {
    this.id = id;
    this.active = active;
    this.period = period;
    this.amount = amount;
    this.market = market;
  }

  /**
   * Leaves id, active and market null.
   */
  public ReportFilter(SyncSettings period, Double amount) {
    this.period = period;
    this.amount = amount;
  }

  /**
   * Market has no setter, so this constructor or the full one is the only way to set it.
   */
  public ReportFilter(SyncSettings period, Double amount, MeasureRecord market) {
    this.period = period;
    this.amount = amount;
    this.market = market;
  }

  /**
   * Null unless it was set by setActive or the full constructor; unboxing a null value throws
   * NullPointerException.
   */
  public Boolean getActive() {
    return active;
  }

  public Long getId() {
    return id;
  }

  public MeasureRecord getMarket() {
    return market;
  }

  public SyncSettings getPeriod() {
    return period;
  }

  public Double getAmount() {
    return amount;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setPeriod(SyncSettings period) {
    this.period = period;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }
}
