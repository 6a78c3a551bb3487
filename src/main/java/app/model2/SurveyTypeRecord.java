/*
 * A bare bean tying a team id and name to an owner id, with one accessor pair per field. It is not
 * Serializable.
 */
package app.model2;

/**
 * Plain holder for a team with its owner; all fields nullable and unchecked.
 */
public class SurveyTypeRecord {
    private Long ownerId;
    /**
     * Team id and name are stored apart, so they can disagree.
     */
    private Long teamId;
    private String teamName;

    public Long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
