// Stand-in for PermissionsDispatcher 3.x's PermissionRequest (permissions.dispatcher): the pending request shown
// with a rationale, to go on with or to drop.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
