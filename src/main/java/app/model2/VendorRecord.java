/*
 * Mutable, serializable vendor record: keys, label, code, description, contact strings (city,
 * region, email, phone) and an Integer count. Each field is read and replaced directly through a
 * getter and a setter. Fields start null, nothing checks formats, and equals is not overridden, so
 * two vendors compare by identity.
 */
package app.model2;

import java.io.Serializable;

/**
 * Serialization works because every field type here (String, Long, Integer) is itself
 * serializable.
 */
public class VendorRecord 
	implements Serializable
	{
	private Long rowKey;
	private Long parentKey;
	private String label;
	private String code;
	private String city;
	private Long batchKey;
	private String description;
	private Long ownerKey;
	private Integer count;
	private String region;
	/**
	 * email and phone are plain strings; setters store them untrimmed and unvalidated.
	 */
	private String email;
	private String phone;

	public String getEmail()
		{
		return this.email;
		}

	public String getCode()
		{
		return this.code;
		}

	public String getCity()
		{
		return this.city;
		}

	public Long getParentKey()
		{
		return this.parentKey;
		}

	public String getPhone()
		{
		return this.phone;
		}

	public Long getOwnerKey()
		{
		return this.ownerKey;
		}

	public String getRegion()
		{
		return this.region;
		}

	public String getLabel()
		{
		return this.label;
		}

	public Integer getCount()
		{
		return this.count;
		}

	public Long getBatchKey()
		{
		return this.batchKey;
		}

	public String getDescription()
		{
		return this.description;
		}

	public Long getRowKey()
		{
		return this.rowKey;
		}

	public void setEmail(String email)
		{
		this.email = email;
		}

	public void setCode(String code)
		{
		this.code = code;
		}

	public void setCity(String city)
		{
		this.city = city;
		}

	public void setParentKey(Long parentKey)
		{
		this.parentKey = parentKey;
		}

	public void setPhone(String phone)
		{
		this.phone = phone;
		}

	public void setOwnerKey(Long ownerKey)
		{
		this.ownerKey = ownerKey;
		}

	public void setRegion(String region)
		{
		this.region = region;
		}

	public void setLabel(String label)
		{
		this.label = label;
		}

	/**
	 * Accepts any Integer, including null or negative; callers of getCount that unbox to int must
	 * handle null.
	 */
	public void setCount(Integer count)
		{
		this.count = count;
		}

	public void setBatchKey(Long batchKey)
		{
		this.batchKey = batchKey;
		}

	public void setDescription(String description)
		{
		this.description = description;
		}

	public void setRowKey(Long rowKey)
		{
		this.rowKey = rowKey;
		}
	}
