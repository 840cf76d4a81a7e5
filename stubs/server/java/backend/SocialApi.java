package backend;

final class SocialApi {

    private final Store store;

    SocialApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
    }
}
