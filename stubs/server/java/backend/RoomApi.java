package backend;

final class RoomApi {

    private final Store store;

    RoomApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
    }
}
