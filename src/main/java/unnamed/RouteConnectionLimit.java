/*
 * Apache HttpClient per-route connection limit that caps every route at 10 connections and holds a
 * session.
 */
package unnamed;

import com.dropbox.client2.session.AbstractSession;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class RouteConnectionLimit implements ConnPerRoute {

	final AbstractSession owner;

	RouteConnectionLimit(AbstractSession session) {
		owner = session;
	}

	/**
	 * The route is ignored, so the cap is fixed.
	 */
	public int getMaxForRoute(HttpRoute aRoute) {
		return 10;
	}

}
