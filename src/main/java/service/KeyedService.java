package service;

/** Marker for values passed where a keyed service is expected (app.live.item.IndexWrapper). */
public interface KeyedService {
}
