// Stand-in for PermissionsDispatcher 3.x's @OnNeverAskAgain (permissions.dispatcher): marks the method the dispatcher calls when the user chose not to be asked again.
package permissions.dispatcher;

public @interface OnNeverAskAgain {
    String[] value();
}
