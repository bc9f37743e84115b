// Stand-in portal server (see PortalServer): the paths of campus card, grades and salary.
package portal;

class CardRoutes {
    static void register(PortalServer server) {
    }
}
