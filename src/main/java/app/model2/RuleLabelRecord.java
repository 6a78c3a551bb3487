/*
 * Carries a rule id, an item id and a label through unchecked accessors; nothing links the two ids
 * or validates the label.
 */
package app.model2;

public class RuleLabelRecord {
    private Long ruleId;
    private Long itemId;
    private String label;

    // item id
    public Long getItemId(){ return this.itemId;}

    public String getLabel(){ return this.label;}

    public Long getRuleId(){ return this.ruleId;}

    // item id
    public void setItemId(Long itemId){ this.itemId = itemId;}

    public void setLabel(String label){ this.label = label;}

    // rule id
    public void setRuleId(Long ruleId){ this.ruleId = ruleId;}
}
