// Stand-in portal server (see PortalServer): the paths of week schedules, duty arrangement and duty table.
package portal;

class WeekRoutes {
    static void register(PortalServer server) {
    }
}
