package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.CategoryModel;

import java.util.List;

/**
 * Posted with a user's saved-places categories. The city name is set only when the categories were
 * loaded for a city, and stays null otherwise.
 */
public class GetCategoriesEvent {
    List<CategoryModel> categories;
    String cityName;

    public GetCategoriesEvent(List<CategoryModel> categories) {
        this.categories = categories;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
