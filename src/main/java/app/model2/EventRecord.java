/*
 * Mutable, serializable record of an event's text, Long keys, Double money figures and three
 * Calendar dates. Each is exposed by a getter and setter that read or replace the field directly.
 * Calendar values are held by reference, so the record and its callers share the same Calendar
 * objects. Nothing checks date order or computes totals from the money fields.
 */
package app.model2;

import java.io.Serializable;
import java.util.Calendar;

public class EventRecord
	implements Serializable
	{
	private Long ownerKey;
	private String title;
	/**
	 * Calendar is mutable: a caller that later calls add or set on the instance it passed in
	 * changes this record's startDate too.
	 */
	private Calendar startDate;
	private Long parentKey;
	private String label;
	private Long rowKey;
	private String code;
	/**
	 * amount, discount, cost and budget are stored separately; no method subtracts a discount or
	 * compares cost with budget.
	 */
	private Double amount;
	private Double discount;
	private String note;
	private Calendar endDate;
	private String venue;
	private Calendar createdDate;
	private Double cost;
	private Double budget;

	public Double getAmount()
		{
		return this.amount;
		}

	public String getNote()
		{
		return this.note;
		}

	public Long getParentKey()
		{
		return this.parentKey;
		}

	public String getLabel()
		{
		return this.label;
		}

	public Calendar getCreatedDate()
		{
		return this.createdDate;
		}

	public Calendar getStartDate()
		{
		return this.startDate;
		}

	/**
	 * Returns the stored instance itself, so changing it, for example
	 * endDate.add(Calendar.DAY_OF_MONTH, 1), moves the record's end date as well.
	 */
	public Calendar getEndDate()
		{
		return this.endDate;
		}

	public String getCode()
		{
		return this.code;
		}

	public String getTitle()
		{
		return this.title;
		}

	public Double getCost()
		{
		return this.cost;
		}

	public Double getBudget()
		{
		return this.budget;
		}

	public Long getRowKey()
		{
		return this.rowKey;
		}

	public String getVenue()
		{
		return this.venue;
		}

	public Double getDiscount()
		{
		return this.discount;
		}

	public Long getOwnerKey()
		{
		return this.ownerKey;
		}

	public void setAmount(Double amount)
		{
		this.amount = amount;
		}

	public void setNote(String note)
		{
		this.note = note;
		}

	public void setParentKey(Long parentKey)
		{
		this.parentKey = parentKey;
		}

	public void setLabel(String label)
		{
		this.label = label;
		}

	public void setCreatedDate(Calendar createdDate)
		{
		this.createdDate = createdDate;
		}

	public void setStartDate(Calendar startDate)
		{
		this.startDate = startDate;
		}

	/**
	 * No check that endDate falls after startDate; an end before the start is stored as given.
	 */
	public void setEndDate(Calendar endDate)
		{
		this.endDate = endDate;
		}

	public void setCode(String code)
		{
		this.code = code;
		}

	public void setTitle(String title)
		{
		this.title = title;
		}

	public void setCost(Double cost)
		{
		this.cost = cost;
		}

	public void setBudget(Double budget)
		{
		this.budget = budget;
		}

	public void setRowKey(Long rowKey)
		{
		this.rowKey = rowKey;
		}

	public void setVenue(String venue)
		{
		this.venue = venue;
		}

	public void setDiscount(Double discount)
		{
		this.discount = discount;
		}

	public void setOwnerKey(Long ownerKey)
		{
		this.ownerKey = ownerKey;
		}
	}
