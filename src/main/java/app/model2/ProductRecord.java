/*
 * Mutable, serializable product record: Long keys, descriptive strings, an Integer count and
 * Double price and weight, each read and replaced directly through one getter and one setter. No
 * method computes from other fields, so totals such as price times count must be worked out by
 * callers. Fields start null and setters accept any value, including null.
 */
package app.model2;

import java.io.Serializable;

public class ProductRecord
	implements Serializable
	{
	private Long rowKey;
	private Long batchKey;
	private Long ownerKey;
	private Long parentKey;
	private String label;
	private String description;
	private String sku;
	private String unitName;
	/**
	 * Integer count unboxes to int; a null count throws NullPointerException in arithmetic.
	 */
	private Integer count;
	private String category;
	/**
	 * price and weight are nullable Doubles with no range check; negative values are stored as
	 * given.
	 */
	private Double price;
	private Double weight;
	private String notes;

	public String getSku()
		{
		return this.sku;
		}

	public Long getParentKey()
		{
		return this.parentKey;
		}

	public String getLabel()
		{
		return this.label;
		}

	public Long getOwnerKey()
		{
		return this.ownerKey;
		}

	public Long getBatchKey()
		{
		return this.batchKey;
		}

	public String getNotes()
		{
		return this.notes;
		}

	public Double getPrice()
		{
		return this.price;
		}

	public Double getWeight()
		{
		return this.weight;
		}

	public String getDescription()
		{
		return this.description;
		}

	public String getUnitName()
		{
		return this.unitName;
		}

	public Integer getCount()
		{
		return this.count;
		}

	public String getCategory()
		{
		return this.category;
		}

	public Long getRowKey()
		{
		return this.rowKey;
		}

	public void setSku(String sku)
		{
		this.sku = sku;
		}

	public void setParentKey(Long parentKey)
		{
		this.parentKey = parentKey;
		}

	public void setLabel(String label)
		{
		this.label = label;
		}

	public void setOwnerKey(Long ownerKey)
		{
		this.ownerKey = ownerKey;
		}

	public void setBatchKey(Long batchKey)
		{
		this.batchKey = batchKey;
		}

	public void setNotes(String notes)
		{
		this.notes = notes;
		}

	/**
	 * Stores the value unchanged; nothing rounds it or checks it against weight or count.
	 */
	public void setPrice(Double price)
		{
		this.price = price;
		}

	public void setWeight(Double weight)
		{
		this.weight = weight;
		}

	public void setDescription(String description)
		{
		this.description = description;
		}

	public void setUnitName(String unitName)
		{
		this.unitName = unitName;
		}

	public void setCount(Integer count)
		{
		this.count = count;
		}

	public void setCategory(String category)
		{
		this.category = category;
		}

	/**
	 * rowKey and batchKey are set independently; changing one leaves the other as it was.
	 */
	public void setRowKey(Long rowKey)
		{
		this.rowKey = rowKey;
		}
	}
