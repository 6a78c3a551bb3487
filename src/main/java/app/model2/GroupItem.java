package app.model2;

/**
 * Plain holder linking an item to a group; all fields nullable and unchecked.
 */
public class GroupItem {
    private Long groupId;
    private Long itemId;
    private String itemName;

    public Long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
