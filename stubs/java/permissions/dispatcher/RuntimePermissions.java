// Stand-in for PermissionsDispatcher 3.x's @RuntimePermissions (permissions.dispatcher): marks a class whose
// dispatcher is committed by hand (no annotation processor runs).
package permissions.dispatcher;

public @interface RuntimePermissions {
}
