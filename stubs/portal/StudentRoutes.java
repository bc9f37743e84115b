// Stand-in portal server (see PortalServer): the paths of awards and aid, student arrival and leaving.
package portal;

class StudentRoutes {
    static void register(PortalServer server) {
    }
}
