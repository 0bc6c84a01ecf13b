/*
 * Records a viewed city on a background thread. DatabaseHandler first drops any older row for that
 * city, and the oldest row if the limit is reached, before the new row is saved.
 */
package ch.cyviren.cyviren.database;

import android.os.AsyncTask;
import android.util.Log;

import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.utils.PojoToDBConverter;

class AddCityTask extends AsyncTask<Void, Void, Void> {
    City city;

    public AddCityTask(City city) {
        this.city = city;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseHandler.recentViewHandling(city);
        RecentCity rc = PojoToDBConverter.getRecentCity(city);
        rc.save();
        Log.d("DB", "city added");
        return null;
    }
}
