// Stand-in for PermissionsDispatcher 3.x's @NeedsPermission (permissions.dispatcher): marks the method the dispatcher runs once the permissions are granted.
package permissions.dispatcher;

public @interface NeedsPermission {
    String[] value();
}
