// Stand-in for PermissionsDispatcher 3.x's @OnPermissionDenied (permissions.dispatcher): marks the method the dispatcher calls when the permissions are denied.
package permissions.dispatcher;

public @interface OnPermissionDenied {
    String[] value();
}
