// Stand-in portal server (see PortalServer): the paths of news and notices.
package portal;

class NewsRoutes {
    static void register(PortalServer server) {
    }
}
