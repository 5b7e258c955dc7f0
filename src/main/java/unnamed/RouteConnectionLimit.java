package unnamed;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class RouteConnectionLimit implements ConnPerRoute {

	final ConnectionConfig owner;

	RouteConnectionLimit(ConnectionConfig connectionConfig) {
		owner = connectionConfig;
	}

	public int getMaxForRoute(HttpRoute aRoute) {
		return 10;
	}

}
