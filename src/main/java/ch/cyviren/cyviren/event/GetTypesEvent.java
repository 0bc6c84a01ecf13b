package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Type;

import java.util.List;

/**
 * Posted with the place types received from the server; the list is kept as given.
 */
public class GetTypesEvent {
    List<Type> types;

    public GetTypesEvent(List<Type> types) {
        this.types = types;
    }

    public List<Type> getTypes() {
        return types;
    }
}
