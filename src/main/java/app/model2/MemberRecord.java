/*
 * Mutable, serializable holder for two Long keys, a label and an active flag whose equality and
 * hash depend only on parentKey.
 */
package app.model2;

import java.io.Serializable;
import java.util.Objects;

public class MemberRecord
	implements Serializable
	{
	private Long ownerKey;
	private Long parentKey;
	private String label;
	private Boolean active;

	public Boolean getActive()
		{
		return this.active;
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

	public void setActive(Boolean active)
		{
		this.active = active;
		}

	/**
	 * Equality uses parentKey alone, and hashCode is derived from parentKey to match.
	 */
	@Override
	public boolean equals(Object obj)
		{
		if (this == obj) return true;

		// Comparing classes exactly, not with instanceof, keeps a subclass instance from being
		// equal to a MemberRecord, so equals stays symmetric.
		if (obj == null || MemberRecord.class != obj.getClass()) return false;

		MemberRecord _other = (MemberRecord)obj;

		// Two records with a null parentKey are treated as equal.
		return Objects.equals(this.parentKey, _other.parentKey);
		}

	@Override
	public int hashCode()
		{
		// Objects.hashCode gives 0 for null and Long.hashCode otherwise, e.g. parentKey 5 hashes
		// to 5; changing parentKey while the record is in a hash set moves its bucket.
		return Objects.hashCode(this.parentKey);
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
	}
