// Stand-in for the request that zzu passes to the auth service; it carries nothing.
package requests;

public class ServiceRequest {
}
