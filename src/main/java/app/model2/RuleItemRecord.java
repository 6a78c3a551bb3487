/*
 * Holds a rule id, an item id and a label in plain accessors; values are stored as given, so any
 * of them may be null until set.
 */
package app.model2;

public class RuleItemRecord {
    private Long ruleId;
    private Long itemId;
    private String label;


    // item id
    public Long getItemId(){ return this.itemId;}
    // label
    public String getLabel(){ return this.label;}

    // rule id
    public Long getRuleId(){ return this.ruleId;}

    // item id
    public void setItemId(Long itemId){ this.itemId = itemId;}
    // label
    public void setLabel(String label){ this.label = label;}

    public void setRuleId(Long ruleId){ this.ruleId = ruleId;}

}
