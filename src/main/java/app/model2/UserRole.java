package app.model2;

/**
 * Plain holder for a role given to a user within a company; every field is nullable.
 */
public class UserRole {
    private Long userId;
    private Long roleId;
    private String roleName;
    /**
     * Boxed Boolean: test against Boolean.TRUE, since unboxing a null throws.
     */
    private Boolean enabled;
    private Long companyId;

    public Long getCompanyId() {
        return companyId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Long getRoleId() {
        return roleId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
