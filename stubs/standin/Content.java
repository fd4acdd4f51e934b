/*
 * The stand-in for search, feed, stories, promotions, support, notifications and background work: the feature
 * toggles (data/content-features.json), the onboarding banner that names the stories list and the stories with
 * their slides (data/content-stories.json), the news feed with the items read in this run (data/content-feed.json),
 * the provider search and the app sections that search offers (data/content-search.json), the analytics
 * events (taken and counted; nothing is kept).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Content implements Area {

    private final Wallet wallet;
    /** The feed items read in this run. */
    private final Set<String> read = new HashSet<>();

    Content(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("GET", "/mobile/features_toggle/v2/features_android.json")) {
            // The feature toggles (RemoteDatasourcePinned): the flags of the seed; a flag not named keeps its default.
            return Answer.ok(Wallet.data("content-features.json"));
        }
        if (call.is("GET", "/banners/v1/persons/[^/]+/banners") && "ONBOARDING".equals(call.query.get("places[0].name"))) {
            // The onboarding banner (EvamStoriesRepository): its complex description names the stories list.
            return Answer.ok(List.of(Map.of("place", "ONBOARDING", "banners", List.of(Map.of("id", 1,
                    "data", Map.of("type", "COMPLEX", "header", Map.of("description", "/stories/v1/stories")))))));
        }
        if (call.is("GET", "/stories/v1/stories")) {
            return Answer.ok(Map.of("stories", stories()));
        }
        if (call.is("GET", "/stories/v1/stories/\\d+/content")) {
            JsonNode story = story(Long.parseLong(call.segment(3)));
            return story == null ? null : Answer.ok(Map.of("slides", slides(story)));
        }
        if (call.is("GET", "/qw-user-feed/v1/persons/[^/]*/feed/items")) {
            return Answer.ok(feed());
        }
        if (call.is("GET", "/qw-user-feed/v1/persons/[^/]*/feed/info")) {
            boolean unread = false;
            for (Map<String, Object> item : feed()) {
                unread |= !(Boolean) item.get("wasRead");
            }
            return Answer.ok(Map.of("hasUnreadItems", unread));
        }
        if (call.is("PUT", "/qw-user-feed/v1/persons/[^/]*/feed/items/[^/]+/mark-read")) {
            String id = call.path.split("/")[7];
            for (Map<String, Object> item : feed()) {
                if (item.get("id").equals(id)) {
                    synchronized (read) {
                        read.add(id);
                    }
                    return Answer.ok("{}");
                }
            }
            return Answer.json(404, "{\"message\":\"No feed item " + id + "\"}");
        }
        if (call.is("GET", "/search/v1/search")) {
            // The provider search (SearchApiProd): the providers whose name or keywords hold the query.
            String query = call.query.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
            List<Object> hits = new ArrayList<>();
            for (JsonNode provider : Wallet.data("content-search.json").path("providers")) {
                if (!query.isEmpty() && (provider.path("name").asText().toLowerCase(java.util.Locale.ROOT).contains(query)
                        || provider.path("keywords").asText().contains(query))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("id", provider.path("id").asLong());
                    data.put("logoUrl", null);
                    data.put("siteUrl", null);
                    data.put("category", Map.of("name", provider.path("category").asText()));
                    data.put("type", "PROVIDER");
                    Map<String, Object> hit = new LinkedHashMap<>();
                    hit.put("name", provider.path("name").asText());
                    hit.put("description", provider.path("description").asText());
                    hit.put("uri", null);
                    hit.put("data", data);
                    hits.add(hit);
                }
            }
            return Answer.ok(Map.of("items", hits));
        }
        if (call.is("GET", "/qcms/wallet/search-plump/default-items.json")) {
            // The app sections that search offers by keyword (SearchPlumpStaticApiProd).
            return Answer.ok(Map.of("deeplinkItems", Wallet.data("content-search.json").path("sections")));
        }
        if (call.is("POST", "/rest/statistic/mobile/android")) {
            // The analytics events (KNAnalyticsApiProd): the batch is taken; the answer counts its events.
            return Answer.ok(Map.of("accepted", call.json().path("events").size()));
        }
        return null;
    }

    /** The feed's items, newest first; an item is read when the seed says so or it was marked read in this run. */
    private List<Map<String, Object>> feed() throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonNode seed : Wallet.data("content-feed.json").path("items")) {
            Map<String, Object> item = new LinkedHashMap<>();
            String id = seed.path("id").asText();
            item.put("id", id);
            item.put("title", seed.path("title").asText());
            item.put("content", seed.path("content").asText());
            item.put("creationDate", seed.path("creationDate").asText());
            item.put("action", seed.has("action") ? seed.get("action") : null);
            synchronized (read) {
                item.put("wasRead", seed.path("read").asBoolean() || read.contains(id));
            }
            items.add(item);
        }
        return items;
    }

    /** The stories' covers: id, priority, title and the path of the content. */
    private static List<Object> stories() throws Exception {
        List<Object> stories = new ArrayList<>();
        for (JsonNode story : Wallet.data("content-stories.json").path("stories")) {
            long id = story.path("id").asLong();
            stories.add(Map.of("id", id, "priority", story.path("priority").asLong(),
                    "cover", Map.of("title", story.path("title").asText(), "image", Map.of(), "gradient", true),
                    "content", "/stories/v1/stories/" + id + "/content"));
        }
        return stories;
    }

    private static JsonNode story(long id) throws Exception {
        for (JsonNode story : Wallet.data("content-stories.json").path("stories")) {
            if (story.path("id").asLong() == id) {
                return story;
            }
        }
        return null;
    }

    /** A story's slides: text on the story's colour, with a button where the seed names a link. */
    private static List<Object> slides(JsonNode story) {
        List<Object> slides = new ArrayList<>();
        for (JsonNode slide : story.path("slides")) {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("layout", "CONTENT_BOTTOM");
            content.put("duration", 5);
            content.put("background", Map.of("start", story.path("color").asText()));
            content.put("gradient", false);
            content.put("title", Map.of("text", slide.path("title").asText(), "color", "#FFFFFF", "font-size", 24));
            content.put("body", Map.of("text", slide.path("body").asText(), "color", "#FFFFFF", "font-size", 16));
            if (slide.has("button")) {
                content.put("button", Map.of("style", "WHITE", "size", "BIG", "text", slide.path("button").asText(),
                        "url", slide.path("url").asText()));
            }
            slides.add(content);
        }
        return slides;
    }
}
