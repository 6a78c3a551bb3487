/*
 * Bean with a rule id, an item id and a label, each stored and returned exactly as set, and null
 * by default.
 */
package app.model2;

public class RuleNameRecord {
    private Long ruleId;
    private Long itemId;
    private String label;

    public Long getItemId(){ return this.itemId;}
    public String getLabel(){ return this.label;}
    public Long getRuleId(){ return this.ruleId;}
    public void setItemId(Long itemId){ this.itemId = itemId;}

    public void setLabel(String label){ this.label = label;}
    public void setRuleId(Long ruleId){ this.ruleId = ruleId;}
}
