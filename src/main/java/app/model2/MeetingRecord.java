/*
 * Mutable, serializable record of a meeting's text, Long keys and counters, Double cost and
 * discount, an open flag and a Calendar start date. Each getter returns the field as stored and
 * each setter replaces it without checks, so fields can be null, negative or empty. The startDate
 * Calendar is shared by reference with whoever set or read it. Equals is not overridden, so
 * instances compare by identity.
 */
package app.model2;

import java.io.Serializable;
import java.util.Calendar;

public class MeetingRecord
	implements Serializable
	{
	private Double cost;
	private Long ownerKey;
	private String title;
	/**
	 * The Calendar passed to setStartDate is stored without copying, so later set or add calls on
	 * that object change this record.
	 */
	private Calendar startDate;
	private Long parentKey;
	private String label;
	private Long rowKey;
	private String code;
	private Long batchKey;
	private String note;
	private Long serialKey;
	private String venue;
	private String host;
	private Long startKey;
	private String reference;
	/**
	 * sequence and count are Long wrappers; null means unset, and unboxing null into a long throws
	 * NullPointerException.
	 */
	private Long sequence;
	private String region;
	private Long count;
	private String email;
	/**
	 * open is a three-state Boolean: null, TRUE or FALSE; unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean open;
	private String category;
	private String summary;
	private Double discount;

    /**
     * Returns the shared Calendar itself, so callers that change it change the meeting's start.
     */
    public Calendar getStartDate()
		{
		return this.startDate;
		}

	public Long getRowKey()
		{
		return this.rowKey;
		}

	public String getCode()
		{
		return this.code;
		}

	public String getSummary()
		{
		return this.summary;
		}

	public Long getParentKey()
		{
		return this.parentKey;
		}

	public String getLabel()
		{
		return this.label;
		}

	public String getTitle()
		{
		return this.title;
		}

	public Long getCount()
		{
		return this.count;
		}

	public String getEmail()
		{
		return this.email;
		}

	public Boolean getOpen()
		{
		return this.open;
		}

	public String getHost()
		{
		return this.host;
		}

	public Long getSerialKey()
		{
		return this.serialKey;
		}

	public String getVenue()
		{
		return this.venue;
		}

	public Long getBatchKey()
		{
		return this.batchKey;
		}

	public String getNote()
		{
		return this.note;
		}

	public Double getDiscount()
		{
		return this.discount;
		}

	public Double getCost()
		{
		return this.cost;
		}

	public Long getStartKey()
		{
		return this.startKey;
		}

	public String getReference()
		{
		return this.reference;
		}

	public Long getSequence()
		{
		return this.sequence;
		}

	public String getRegion()
		{
		return this.region;
		}

	public String getCategory()
		{
		return this.category;
		}

	public Long getOwnerKey()
		{
		return this.ownerKey;
		}

	public void setStartDate(Calendar startDate)
		{
		this.startDate = startDate;
		}

	public void setRowKey(Long rowKey)
		{
		this.rowKey = rowKey;
		}

	public void setCode(String code)
		{
		this.code = code;
		}

	public void setSummary(String summary)
		{
		this.summary = summary;
		}

	public void setParentKey(Long parentKey)
		{
		this.parentKey = parentKey;
		}

	public void setLabel(String label)
		{
		this.label = label;
		}

	public void setTitle(String title)
		{
		this.title = title;
		}

	public void setCount(Long count)
		{
		this.count = count;
		}

	public void setEmail(String email)
		{
		this.email = email;
		}

	public void setOpen(Boolean open)
		{
		this.open = open;
		}

	public void setHost(String host)
		{
		this.host = host;
		}

	public void setSerialKey(Long serialKey)
		{
		this.serialKey = serialKey;
		}

	public void setVenue(String venue)
		{
		this.venue = venue;
		}

	public void setBatchKey(Long batchKey)
		{
		this.batchKey = batchKey;
		}

	public void setNote(String note)
		{
		this.note = note;
		}

	/**
	 * discount and cost are independent; no method applies the discount to the cost.
	 */
	public void setDiscount(Double discount)
		{
		this.discount = discount;
		}

	public void setCost(Double cost)
		{
		this.cost = cost;
		}

	public void setStartKey(Long startKey)
		{
		this.startKey = startKey;
		}

	public void setReference(String reference)
		{
		this.reference = reference;
		}

	/**
	 * Any Long, including null or negative, is accepted; nothing keeps sequence values unique or
	 * ordered across meetings.
	 */
	public void setSequence(Long sequence)
		{
		this.sequence = sequence;
		}

	public void setRegion(String region)
		{
		this.region = region;
		}

	public void setCategory(String category)
		{
		this.category = category;
		}

	public void setOwnerKey(Long ownerKey)
		{
		this.ownerKey = ownerKey;
		}
	}
