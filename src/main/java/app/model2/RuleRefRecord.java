/*
 * Bean holding a rule id, an item id and a label; each setter stores its argument as is, and each
 * getter returns it, null if never set.
 */
package app.model2;

public class RuleRefRecord {
    private Long ruleId;
    private Long itemId;
    private String label;

    public Long getItemId(){ return this.itemId;}

    public String getLabel(){ return this.label;}

    public Long getRuleId(){ return this.ruleId;}

    // item id
    public void setItemId(Long itemId){ this.itemId = itemId;}
    public void setLabel(String label){ this.label = label;}
    public void setRuleId(Long ruleId){ this.ruleId = ruleId;}

}
