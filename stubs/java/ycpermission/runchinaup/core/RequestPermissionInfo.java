// Stand-in for the ycpermission library's RequestPermissionInfo: the permissions to ask for and
// the texts of the first request dialog and of the "ask again" dialog.
package ycpermission.runchinaup.core;

public class RequestPermissionInfo {
    private String[] permissionArr;
    private String permissionMessage, permissionCancelText, permissionSureText;
    private String aginPermissionTitle, aginPermissionMessage, aginPermissionSureText, aginPermissionCancelText;

    public String[] getPermissionArr() { return permissionArr; }

    public void setPermissionArr(String[] permissionArr) { this.permissionArr = permissionArr; }

    public String getPermissionMessage() { return permissionMessage; }

    public void setPermissionMessage(String permissionMessage) { this.permissionMessage = permissionMessage; }

    public String getPermissionCancelText() { return permissionCancelText; }

    public void setPermissionCancelText(String permissionCancelText) { this.permissionCancelText = permissionCancelText; }

    public String getPermissionSureText() { return permissionSureText; }

    public void setPermissionSureText(String permissionSureText) { this.permissionSureText = permissionSureText; }

    public String getAginPermissionTitle() { return aginPermissionTitle; }

    public void setAginPermissionTitle(String aginPermissionTitle) { this.aginPermissionTitle = aginPermissionTitle; }

    public String getAginPermissionMessage() { return aginPermissionMessage; }

    public void setAginPermissionMessage(String aginPermissionMessage) { this.aginPermissionMessage = aginPermissionMessage; }

    public String getAginPermissionSureText() { return aginPermissionSureText; }

    public void setAginPermissionSureText(String aginPermissionSureText) { this.aginPermissionSureText = aginPermissionSureText; }

    public String getAginPermissionCancelText() { return aginPermissionCancelText; }

    public void setAginPermissionCancelText(String aginPermissionCancelText) { this.aginPermissionCancelText = aginPermissionCancelText; }
}
