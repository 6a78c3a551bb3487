/*
 * Mutable, serializable bag of catalog values: text fields, Long keys, Boolean flags and Double
 * measures. Each field is reached through one getter and one setter that read or replace it
 * directly. No method derives a value from another field, so setting one field never changes a
 * different one. Every field starts null, and nothing enforces required values, formats or ranges.
 */
package app.model2;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java object streams; each field type used here (String,
 * Long, Boolean, Double) is itself serializable, and writing fails on any non-transient field
 * whose type is not.
 */
public class CatalogRecord
	implements Serializable
	{
	private String title;
	private Long batchKey;
	private Long rowKey;
	private String footer;
	private String caption;
	private String header;
	/**
	 * The flags are Boolean wrappers, so each has three states; null means never set and is not
	 * the same as false.
	 */
	private Boolean visible;
	private Boolean enabled;
	private Boolean archived;
	private String subtitle;
	private Long ownerKey;
	private Long parentKey;
	private String label;
	private String slug;
	private String sectionName;
	private String status;
	/**
	 * Width and height are independent nullable Doubles; no code ties them together or rejects
	 * negative or NaN values.
	 */
	private Double width;
	private Double height;
	private String notes;
	private String category;
	private String summary;
	private String tagline;
	private Long serialKey;
	private String email;
	private Long startKey;
	private String reference;
	private Double rating;
	private Double score;
	private String region;
	private String country;
	private String state;
	private String postcode;

	/**
	 * Getters return the stored field directly with no default, so any field that was never set
	 * reads as null.
	 */
	public Long getBatchKey()
		{
		return this.batchKey;
		}

	public String getSlug()
		{
		return this.slug;
		}

	public String getTitle()
		{
		return this.title;
		}

	public String getState()
		{
		return this.state;
		}

	public String getPostcode()
		{
		return this.postcode;
		}

	public Long getOwnerKey()
		{
		return this.ownerKey;
		}

	public String getStatus()
		{
		return this.status;
		}

	public String getHeader()
		{
		return this.header;
		}

	public String getSubtitle()
		{
		return this.subtitle;
		}

	/**
	 * Returns null for an unset flag, so code such as if (record.getVisible()) throws
	 * NullPointerException on unboxing; Boolean.TRUE.equals(record.getVisible()) reads null as
	 * false instead.
	 */
	public Boolean getVisible()
		{
		return this.visible;
		}

	public Double getRating()
		{
		return this.rating;
		}

	public Boolean getArchived()
		{
		return this.archived;
		}

	public Boolean getEnabled()
		{
		return this.enabled;
		}

	public Long getSerialKey()
		{
		return this.serialKey;
		}

	public String getEmail()
		{
		return this.email;
		}

	public String getLabel()
		{
		return this.label;
		}

	/**
	 * Score and rating are separate values; neither getter computes from the other.
	 */
	public Double getScore()
		{
		return this.score;
		}

	public Long getRowKey()
		{
		return this.rowKey;
		}

	public String getFooter()
		{
		return this.footer;
		}

	public String getCountry()
		{
		return this.country;
		}

	public String getRegion()
		{
		return this.region;
		}

	public String getSummary()
		{
		return this.summary;
		}

	public Long getParentKey()
		{
		return this.parentKey;
		}

	public String getReference()
		{
		return this.reference;
		}

	public Double getWidth()
		{
		return this.width;
		}

	public Double getHeight()
		{
		return this.height;
		}

	public String getCaption()
		{
		return this.caption;
		}

	public String getNotes()
		{
		return this.notes;
		}

	public String getSectionName()
		{
		return this.sectionName;
		}

	public String getTagline()
		{
		return this.tagline;
		}

	public String getCategory()
		{
		return this.category;
		}

	public Long getStartKey()
		{
		return this.startKey;
		}

	/**
	 * Setters store the argument as given: null, empty or untrimmed strings are kept unchanged.
	 */
	public void setStatus(String status)
		{
		this.status = status;
		}

	public void setHeader(String header)
		{
		this.header = header;
		}

	public void setSubtitle(String subtitle)
		{
		this.subtitle = subtitle;
		}

	public void setVisible(Boolean visible)
		{
		this.visible = visible;
		}

	public void setRating(Double rating)
		{
		this.rating = rating;
		}

	public void setArchived(Boolean archived)
		{
		this.archived = archived;
		}

	public void setEnabled(Boolean enabled)
		{
		this.enabled = enabled;
		}

	public void setSerialKey(Long serialKey)
		{
		this.serialKey = serialKey;
		}

	public void setEmail(String email)
		{
		this.email = email;
		}

	public void setLabel(String label)
		{
		this.label = label;
		}

	public void setScore(Double score)
		{
		this.score = score;
		}

	public void setRowKey(Long rowKey)
		{
		this.rowKey = rowKey;
		}

	public void setFooter(String footer)
		{
		this.footer = footer;
		}

	public void setCountry(String country)
		{
		this.country = country;
		}

	public void setRegion(String region)
		{
		this.region = region;
		}

	public void setSummary(String summary)
		{
		this.summary = summary;
		}

	public void setParentKey(Long parentKey)
		{
		this.parentKey = parentKey;
		}

	public void setReference(String reference)
		{
		this.reference = reference;
		}

	/**
	 * Accepts any Double, including null, negative or NaN; setHeight is independent and must be
	 * called separately.
	 */
	public void setWidth(Double width)
		{
		this.width = width;
		}

	public void setHeight(Double height)
		{
		this.height = height;
		}

	public void setCaption(String caption)
		{
		this.caption = caption;
		}

	public void setNotes(String notes)
		{
		this.notes = notes;
		}

	public void setSectionName(String sectionName)
		{
		this.sectionName = sectionName;
		}

	public void setTagline(String tagline)
		{
		this.tagline = tagline;
		}

	public void setCategory(String category)
		{
		this.category = category;
		}

	/**
	 * Key setters touch only their own field; setting startKey leaves batchKey, rowKey, serialKey,
	 * ownerKey and parentKey unchanged.
	 */
	public void setStartKey(Long startKey)
		{
		this.startKey = startKey;
		}

	public void setBatchKey(Long batchKey)
		{
		this.batchKey = batchKey;
		}

	public void setSlug(String slug)
		{
		this.slug = slug;
		}

	public void setTitle(String title)
		{
		this.title = title;
		}

	public void setState(String state)
		{
		this.state = state;
		}

	public void setPostcode(String postcode)
		{
		this.postcode = postcode;
		}

	/**
	 * Passing null clears ownerKey back to its unset state, as with every other setter here.
	 */
	public void setOwnerKey(Long ownerKey)
		{
		this.ownerKey = ownerKey;
		}
	}
