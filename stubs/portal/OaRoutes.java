// Stand-in portal server (see PortalServer): the paths of OA documents, schedule and messages.
package portal;

class OaRoutes {
    static void register(PortalServer server) {
    }
}
