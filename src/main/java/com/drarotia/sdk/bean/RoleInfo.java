/*
 * Holds a game role's details as a mutable bean of strings and one boolean, with plain accessors
 * and no validation, so unset strings stay null and createRole stays false. In the tests,
 * updateGameRoleData sends it and the server keeps the role name, level, server name and
 * createRole flag.
 */
package com.drarotia.sdk.bean;

/**
 * 游戏角色信息，由游戏填写后通过updateGameRoleData上报
 */
public class RoleInfo {
	private String serverID;
	private String serverName;
	private String roleName;
	private String roleID;
	/**
	 * Kept as a string like the levels; no number format is checked.
	 */
	private String roleBalance;
	private String vipLevel;
	/**
	 * A string such as "12", as the tests set it.
	 */
	private String roleLevel;
	private String partyName;
	/**
	 * Free-form string; no time format or unit is enforced here.
	 */
	private String roleCreateTime;
	private String roleLevelUpTime;
	private boolean createRole;

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleBalance() {
		return roleBalance;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(String roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public boolean isCreateRole() {
		return createRole;
	}

	public void setCreateRole(boolean createRole) {
		this.createRole = createRole;
	}

	@Override
	public String toString() {
		// Lists every field by name, printing null for any unset string.
		return "RoleInfo [serverID=" + serverID + ", serverName=" + serverName + ", roleName=" + roleName
				+ ", roleID=" + roleID + ", roleBalance=" + roleBalance + ", vipLevel=" + vipLevel
				+ ", roleLevel=" + roleLevel + ", partyName=" + partyName + ", roleCreateTime="
				+ roleCreateTime + ", roleLevelUpTime=" + roleLevelUpTime + ", createRole=" + createRole + "]";
	}
}
