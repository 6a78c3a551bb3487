/*
 * Declares the route operations RouteDaoImpl implements: a bulk insert, a delete of every row, and
 * an observable query by torbeViaId.
 */
package app.model2;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class RouteDao {
    public abstract void insertAll(List<LantaTor> routes);

    public abstract void deleteAll();

    public abstract LiveData<List<LantaTor>> getRoutesByTorbeVia(Long centerId);
}
