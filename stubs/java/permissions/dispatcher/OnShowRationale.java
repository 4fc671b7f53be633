// Stand-in for PermissionsDispatcher 3.x's @OnShowRationale (permissions.dispatcher): marks the method the dispatcher calls to explain the request before asking.
package permissions.dispatcher;

public @interface OnShowRationale {
    String[] value();
}
