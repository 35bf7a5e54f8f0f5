/*
 * Part of the local stand-in for the app's servers (see LocalServer): the content server's
 * WordPress "unipress" calls (css, js, offline mode, menu, post lists, articles with metering, ads,
 * comments with replies and likes) and IssueM (issues with covers and PDF links). Posts, terms,
 * menu, issues, ads and the first comments come from the data folder; new comments, likes and
 * metered reads live in memory.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

import static localserver.Accounts.FULL;
import static localserver.Accounts.NONE;
import static localserver.Accounts.str;

class Content {

    private static final String[] IMAGE_SIZES = {"thumbnail", "medium", "large", "post-thumbnail"};

    private final File dataDir;
    private final Accounts accounts;
    private final JsonArray menu;
    private final JsonObject terms;
    private final JsonArray ads;
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> issues = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, byte[]> attachments = new HashMap<>();
    private final Map<String, Set<Long>> meteredReads = new HashMap<>();

    Content(File dataDir, Accounts accounts) throws IOException {
        this.dataDir = dataDir;
        this.accounts = accounts;
        menu = LocalServer.readJson(dataDir, "menu.json").getAsJsonArray();
        terms = LocalServer.readJson(dataDir, "terms.json").getAsJsonObject();
        ads = LocalServer.readJson(dataDir, "ads.json").getAsJsonArray();
        LocalServer.readJson(dataDir, "posts.json").getAsJsonArray().forEach(e -> posts.add(e.getAsJsonObject()));
        LocalServer.readJson(dataDir, "issues.json").getAsJsonArray().forEach(e -> issues.add(e.getAsJsonObject()));
        LocalServer.readJson(dataDir, "comments.json").getAsJsonArray().forEach(e -> comments.add(e.getAsJsonObject()));
    }

    private static long id(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static String absolute(String url, Call c) {
        return url != null && url.startsWith("/") ? c.base() + url : url;
    }

    // ---- site ----

    Reply css() {
        return Reply.json(200, accounts.site().get("css"));
    }

    Reply js() {
        return Reply.json(200, accounts.site().get("js"));
    }

    Reply offlineMode() {
        return Reply.text(200, String.valueOf(accounts.site().get("offlineReadingMode").getAsBoolean()));
    }

    Reply menu(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement element : menu) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("url", absolute(str(item, "url"), c));
            item.addProperty("guid", c.base() + "/?p=" + id(item, "ID"));
            list.add(item);
        }
        return Reply.json(200, list);
    }

    Reply ads(Call c) {
        String family = normalize(c.q("device-type"));
        JsonArray list = new JsonArray();
        for (JsonElement element : ads) {
            JsonObject ad = element.getAsJsonObject();
            for (JsonElement type : ad.getAsJsonArray("device_types")) {
                if (normalize(type.getAsString()).equals(family)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ad_link", absolute(str(ad, "ad_link"), c));
                    o.addProperty("ad_img", absolute(str(ad, "ad_img"), c));
                    list.add(o);
                    break;
                }
            }
        }
        return Reply.json(200, list);
    }

    private static String normalize(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
    }

    // ---- posts ----

    Reply list(Call c) {
        List<String> types = c.query.containsKey("post_type[]") ? c.query.get("post_type[]")
                : List.of(c.q("post_type") != null ? c.q("post_type") : "post");
        List<String[]> filters = new ArrayList<>();
        if (c.q("taxonomy") != null && c.q("term") != null) {
            filters.add(new String[]{c.q("taxonomy"), c.q("term")});
        }
        for (int i = 1; c.q("taxonomies[" + i + "]") != null; i++) {
            filters.add(new String[]{c.q("taxonomies[" + i + "]"), String.valueOf(c.q("terms[" + i + "]"))});
        }
        String search = c.q("s") == null ? null : c.q("s").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            // This stub accepts every post type for "any", while WordPress leaves out revisions
            // and types excluded from search.
            boolean matches = types.contains("any") || types.contains(str(post, "post_type"));
            for (String[] filter : filters) {
                Set<Long> wanted = termIds(filter[0], filter[1]);
                matches &= postTermIds(post, filter[0]).stream().anyMatch(wanted::contains);
            }
            if (search != null && !search.isEmpty()) {
                // This stub requires the whole search string to appear as one piece. WordPress
                // search splits it into words and needs each word somewhere in the title, excerpt
                // or content.
                matches &= (str(post, "title") + " " + str(post, "excerpt") + " " + str(post, "content")).toLowerCase().contains(search);
            }
            if (matches) {
                found.add(post);
            }
        }
        found.sort(postOrder(c.q("orderby"), !"ASC".equalsIgnoreCase(c.q("order"))));
        int perPage = c.qInt("posts_per_page", 10);
        int from = perPage < 0 ? 0 : Math.max(0, c.qInt("page", 0)) * perPage;
        int to = perPage < 0 ? found.size() : Math.min(found.size(), from + perPage);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject post = found.get(i);
            page.add(postJson(post, c, "free".equals(str(post, "access")), null));
        }
        return Reply.json(200, page);
    }

    private Comparator<JsonObject> postOrder(String orderBy, boolean descending) {
        Comparator<JsonObject> order;
        String key = orderBy == null ? "date" : orderBy.toLowerCase();
        switch (key) {
            case "title": order = Comparator.comparing(p -> str(p, "title").toLowerCase()); break;
            case "menu_order": order = Comparator.comparingLong(p -> id(p, "menu_order")); break;
            case "id": order = Comparator.comparingLong(p -> id(p, "ID")); break;
            case "comment_count": order = Comparator.comparingLong(p -> commentsOf(id(p, "ID")).size()); break;
            default: order = Comparator.comparing(p -> str(p, "date")); break;
        }
        order = order.thenComparingLong(p -> id(p, "ID"));
        return descending ? order.reversed() : order;
    }

    /** Ids a term value stands for in a taxonomy: ids or slugs, comma-separated, with child categories. */
    private Set<Long> termIds(String taxonomy, String value) {
        Set<Long> ids = new LinkedHashSet<>();
        JsonArray known = taxonomy.equals("issuem_issue") ? toArray(issues) : terms.has(taxonomy) ? terms.getAsJsonArray(taxonomy) : new JsonArray();
        for (String part : value.split(",")) {
            for (JsonElement term : known) {
                JsonObject t = term.getAsJsonObject();
                if (part.trim().equals(String.valueOf(id(t, "term_id"))) || part.trim().equalsIgnoreCase(str(t, "slug"))) {
                    ids.add(id(t, "term_id"));
                }
            }
        }
        for (int size = -1; size != ids.size(); ) {
            size = ids.size();
            for (JsonElement term : known) {
                if (ids.contains(id(term.getAsJsonObject(), "parent"))) {
                    ids.add(id(term.getAsJsonObject(), "term_id"));
                }
            }
        }
        return ids;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static Set<Long> postTermIds(JsonObject post, String taxonomy) {
        Set<Long> ids = new HashSet<>();
        String key = taxonomy.equals("category") ? "categories" : taxonomy.equals("post_tag") ? "tags"
                : taxonomy.equals("issuem_issue_categories") ? "issue_categories" : taxonomy.equals("issuem_issue") ? "issue" : null;
        JsonElement value = key == null ? null : post.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        } else if (value != null) {
            ids.add(value.getAsLong());
        }
        return ids;
    }

    private static String permalinkPath(JsonObject post) {
        String date = str(post, "date");
        return "/" + date.substring(0, 4) + "/" + date.substring(5, 7) + "/" + str(post, "slug") + "/";
    }

    private JsonObject findPost(Call c) {
        String url = c.q("article-url");
        for (JsonObject post : posts) {
            if (url == null && String.valueOf(id(post, "ID")).equals(c.q("article-id"))) {
                return post;
            }
            if (url != null) {
                // Article links may also sit under a section of the site, such as /news/2024/03/slug/.
                String path = url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
                path = path.endsWith("/") ? path : path + "/";
                if (path.endsWith(permalinkPath(post)) || path.endsWith("?p=" + id(post, "ID") + "/")) {
                    return post;
                }
            }
        }
        return null;
    }

    /**
     * The article with its content when the reader may see it: free articles for all; "metered"
     * ones for subscribers and, up to articleLimit distinct articles per device, for everyone
     * else; "full" (archive) ones only on the full plan. Otherwise only the excerpt, with 401 for
     * an unknown token, 402 without a subscription and 403 when the plan is too low.
     */
    Reply article(Call c) {
        JsonObject post = findPost(c);
        if (post == null) {
            return Reply.json(404, JsonNull.INSTANCE);
        }
        String token = c.authToken() != null ? c.authToken() : c.q("user-token");
        JsonObject user = accounts.userByToken(token);
        String level = Accounts.max(user == null ? NONE : str(user, "subscription"), accounts.deviceLevel(c.q("device-id")));
        String access = str(post, "access");
        int code = 200;
        JsonObject meter = null;
        if (token != null && user == null) {
            code = 401;
        } else if (FULL.equals(access) && !FULL.equals(level)) {
            code = NONE.equals(level) ? 402 : 403;
        } else if ("metered".equals(access) && NONE.equals(level)) {
            int limit = accounts.site().get("articleLimit").getAsInt();
            Set<Long> read = meteredReads.computeIfAbsent(String.valueOf(c.q("device-id")), k -> new LinkedHashSet<>());
            if (read.contains(id(post, "ID")) || read.size() < limit) {
                read.add(id(post, "ID"));
            } else {
                code = 402;
            }
            meter = new JsonObject();
            meter.addProperty("count", read.size());
            meter.addProperty("limit", limit);
            meter.addProperty("remaining", Math.max(0, limit - read.size()));
        }
        return Reply.json(code, postJson(post, c, code == 200, meter));
    }

    private JsonObject postJson(JsonObject post, Call c, boolean withContent, JsonObject meter) {
        long postId = id(post, "ID");
        JsonObject o = new JsonObject();
        o.addProperty("ID", postId);
        o.addProperty("unipress_article_count", meter == null ? 0 : meter.get("count").getAsInt());
        o.add("unipress_article_limit", meter == null ? new JsonPrimitive(false) : meter.get("limit"));
        o.add("unipress_article_remaining", meter == null ? new JsonPrimitive(false) : meter.get("remaining"));
        o.addProperty("post_type", str(post, "post_type"));
        o.addProperty("post_status", "publish");
        o.addProperty("post_name", str(post, "slug"));
        o.addProperty("post_title", str(post, "title"));
        o.addProperty("post_date", str(post, "date"));
        // This stub repeats the post's date in post_date_gmt and post_modified. WordPress fills
        // them with the UTC time and with the time of the last change.
        o.addProperty("post_date_gmt", str(post, "date"));
        o.addProperty("post_modified", str(post, "date"));
        o.addProperty("post_excerpt", str(post, "excerpt"));
        o.addProperty("teaser", str(post, "excerpt"));
        // WordPress keeps the media links in a post's content as absolute URLs of the site.
        o.addProperty("post_content", withContent ? videoMarkup(post) + str(post, "content").replace("=\"" + LocalServer.UPLOADS, "=\"" + c.base() + LocalServer.UPLOADS)
                : "<p>" + str(post, "excerpt") + "</p>");
        o.addProperty("guid", c.base() + "/?p=" + postId);
        o.addProperty("permalink", c.base() + permalinkPath(post));
        o.addProperty("menu_order", id(post, "menu_order"));
        o.addProperty("comment_status", str(post, "comment_status"));
        o.addProperty("comment_count", String.valueOf(commentsOf(postId).size()));
        o.add("author", post.get("author"));
        JsonObject taxonomies = new JsonObject();
        taxonomies.add("category", termsJson("category", postTermIds(post, "category")));
        taxonomies.add("post_tag", termsJson("post_tag", postTermIds(post, "post_tag")));
        taxonomies.add("issuem_issue_categories", termsJson("issuem_issue_categories", postTermIds(post, "issuem_issue_categories")));
        o.add("taxonomies", taxonomies);
        if (post.has("issue")) {
            o.add("issuem_issue", post.get("issue"));
        }
        if (post.has("image")) {
            JsonObject image = post.getAsJsonObject("image");
            o.add("featured_image", imageJson(str(image, "file"), str(image, "caption")));
        }
        if (post.has("gallery")) {
            JsonArray attachments = new JsonArray();
            post.getAsJsonArray("gallery").forEach(file -> attachments.add(imageJson(file.getAsString(), "")));
            o.add("attachments", attachments);
        }
        return o;
    }

    /**
     * A post's Unipress video as the plugin puts it at the head of the content: the player's
     * iframe followed by the empty "unipress-video" marker div.
     */
    private static String videoMarkup(JsonObject post) {
        String video = str(post, "video");
        return video == null ? "" : "<iframe src=\"" + video + "\" width=\"640\" height=\"360\" frameborder=\"0\" allowfullscreen></iframe>"
                + "<div id=\"unipress-video\"></div>";
    }

    private JsonArray termsJson(String taxonomy, Set<Long> ids) {
        JsonArray list = new JsonArray();
        for (JsonElement term : terms.getAsJsonArray(taxonomy)) {
            if (ids.contains(id(term.getAsJsonObject(), "term_id"))) {
                JsonObject t = term.getAsJsonObject().deepCopy();
                t.addProperty("taxonomy", taxonomy);
                list.add(t);
            }
        }
        return list;
    }

    /** A PostImage: the file relative to the uploads folder and one entry per size, all of that file. */
    private JsonObject imageJson(String file, String caption) {
        int[] size = pngSize(file);
        JsonObject sizes = new JsonObject();
        for (String name : IMAGE_SIZES) {
            JsonObject s = new JsonObject();
            // This stub lists the original file at full size with a PNG type for every size name.
            // WordPress makes a scaled copy per size and reports the file's real type.
            s.addProperty("file", new File(file).getName());
            s.addProperty("width", size[0]);
            s.addProperty("height", size[1]);
            s.addProperty("mime-type", "image/png");
            sizes.add(name, s);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("caption", caption);
        JsonObject o = new JsonObject();
        o.addProperty("width", size[0]);
        o.addProperty("height", size[1]);
        o.addProperty("file", file);
        o.add("sizes", sizes);
        o.add("image_meta", meta);
        return o;
    }

    private int[] pngSize(String file) {
        try (RandomAccessFile png = new RandomAccessFile(new File(dataDir, "uploads/" + file), "r")) {
            png.seek(16);
            return new int[]{png.readInt(), png.readInt()};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    // ---- IssueM ----

    Reply issues(Call c) {
        List<JsonObject> sorted = new ArrayList<>(issues);
        Comparator<JsonObject> order = "name".equalsIgnoreCase(c.q("orderby")) ? Comparator.comparing(i -> str(i, "name"))
                : "term_id".equalsIgnoreCase(c.q("orderby")) ? Comparator.comparingLong(i -> id(i, "term_id"))
                : Comparator.comparingLong(i -> id(i, "issue_order"));
        sorted.sort("ASC".equalsIgnoreCase(c.q("order")) ? order : order.reversed());
        int perPage = c.qInt("issues_per_page", 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size() && (perPage <= 0 || i < perPage); i++) {
            list.add(issueJson(sorted.get(i), c));
        }
        return Reply.json(200, list);
    }

    /** One issue by term id, or the current one (status "Live", else the highest issue order). */
    Reply issue(Call c, String termId) {
        JsonObject found = null;
        for (JsonObject issue : issues) {
            boolean current = termId == null && (found == null || "Live".equals(str(issue, "issue_status"))
                    || (!"Live".equals(str(found, "issue_status")) && id(issue, "issue_order") > id(found, "issue_order")));
            if (current || String.valueOf(id(issue, "term_id")).equals(termId)) {
                found = issue;
            }
        }
        return found == null ? Reply.json(404, JsonNull.INSTANCE) : Reply.json(200, issueJson(found, c));
    }

    private JsonObject issueJson(JsonObject issue, Call c) {
        long termId = id(issue, "term_id");
        long count = posts.stream().filter(p -> postTermIds(p, "issuem_issue").contains(termId)).count();
        String pdf = str(issue, "pdf") == null ? null : c.httpsBase() + LocalServer.UPLOADS + str(issue, "pdf");
        JsonObject o = new JsonObject();
        o.addProperty("term_id", termId);
        o.addProperty("name", str(issue, "name"));
        o.addProperty("slug", str(issue, "slug"));
        o.addProperty("description", str(issue, "description"));
        o.addProperty("taxonomy", "issuem_issue");
        o.addProperty("count", String.valueOf(count));
        o.addProperty("issue_order", id(issue, "issue_order"));
        o.addProperty("cover_image", c.base() + LocalServer.UPLOADS + str(issue, "cover"));
        o.addProperty("pdf_link", pdf);
        o.addProperty("pdf_archive", issue.get("pdf_archive").getAsBoolean());
        o.addProperty("alternate_pdf_archive", pdf != null);
        JsonObject meta = new JsonObject();
        meta.addProperty("external_pdf_link", pdf);
        meta.addProperty("issue_status", str(issue, "issue_status"));
        o.add("issue_meta", meta);
        return o;
    }

    // ---- comments ----

    private List<JsonObject> commentsOf(long postId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (id(comment, "post") == postId) {
                list.add(comment);
            }
        }
        list.sort(Comparator.comparing((JsonObject cm) -> str(cm, "date")).thenComparingLong(cm -> id(cm, "id")));
        return list;
    }

    private JsonObject findComment(String commentId) {
        for (JsonObject comment : comments) {
            if (String.valueOf(id(comment, "id")).equals(commentId)) {
                return comment;
            }
        }
        return null;
    }

    private JsonObject commentJson(JsonObject comment, Call c, JsonObject viewer, boolean nestReplies) {
        JsonArray likes = comment.getAsJsonArray("likes");
        JsonObject o = new JsonObject();
        o.addProperty("comment_ID", String.valueOf(id(comment, "id")));
        o.addProperty("comment_post_ID", String.valueOf(id(comment, "post")));
        o.addProperty("comment_parent", String.valueOf(id(comment, "parent")));
        o.addProperty("comment_author", str(comment, "user") != null ? str(comment, "user") : str(comment, "author"));
        o.addProperty("comment_date", str(comment, "date"));
        o.addProperty("comment_content", str(comment, "content"));
        // This stub always reports comments as approved. WordPress may hold new comments for
        // moderation with comment_approved "0".
        o.addProperty("comment_approved", "1");
        o.addProperty("author_display_name", str(comment, "author"));
        o.addProperty("author_avatar", c.base() + LocalServer.UPLOADS + "avatars/default.png");
        o.addProperty("gravatar", c.base() + LocalServer.UPLOADS + "avatars/default.png");
        if (str(comment, "attachment") != null) {
            o.addProperty("image_attachment_url", c.base() + LocalServer.UPLOADS + "comments/" + str(comment, "attachment"));
        }
        o.addProperty("likes_count", likes.size());
        o.addProperty("already_liked", viewer != null && likes.contains(new JsonPrimitive(str(viewer, "username"))));
        JsonArray replies = new JsonArray();
        if (nestReplies) {
            for (JsonObject reply : commentsOf(id(comment, "post"))) {
                if (id(reply, "parent") == id(comment, "id")) {
                    replies.add(commentJson(reply, c, viewer, true));
                }
            }
        }
        o.add("replies", replies);
        return o;
    }

    /** The flat list (replies included) of a post's comments, ordered by date and paged by offset and number. */
    Reply comments(Call c) {
        List<JsonObject> list = commentsOf(c.qInt("article-id", -1));
        if (!"ASC".equalsIgnoreCase(c.q("order"))) {
            list = reversed(list);
        }
        JsonArray page = new JsonArray();
        int offset = Math.max(0, c.qInt("offset", 0));
        for (int i = offset; i < list.size() && i < offset + c.qInt("number", 10); i++) {
            page.add(commentJson(list.get(i), c, null, false));
        }
        return Reply.json(200, page);
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** DK style: one page of top-level comments with their replies nested, as a paged result. */
    Reply commentsWithReplies(String postId, Call c) {
        JsonObject viewer = accounts.userByToken(c.authToken());
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject comment : commentsOf(Long.parseLong(postId.matches("\\d+") ? postId : "-1"))) {
            if (id(comment, "parent") == 0) {
                top.add(comment);
            }
        }
        if (!"ASC".equalsIgnoreCase(c.q("order"))) {
            top = reversed(top);
        }
        int limit = c.qInt("limit", 10);
        int offset = Math.max(0, c.qInt("offset", 0));
        JsonArray results = new JsonArray();
        for (int i = offset; i < top.size() && i < offset + limit; i++) {
            results.add(commentJson(top.get(i), c, viewer, true));
        }
        String page = c.base() + "/api/post-comments/" + postId + "/?limit=" + limit + "&order=" + (c.q("order") == null ? "DESC" : c.q("order")) + "&offset=";
        JsonObject o = new JsonObject();
        o.addProperty("count", top.size());
        o.addProperty("next", offset + limit < top.size() ? page + (offset + limit) : null);
        // At offset 10 with limit 10, this link ends in offset=0. Django REST framework's
        // limit-offset paging removes the offset parameter from such a link instead.
        o.addProperty("previous", offset > 0 ? page + Math.max(0, offset - limit) : null);
        o.add("results", results);
        return Reply.json(200, o);
    }

    private JsonObject newComment(JsonObject post, String parent, String author, String user, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.stream().mapToLong(cm -> id(cm, "id")).max().orElse(0) + 1);
        comment.addProperty("post", id(post, "ID"));
        comment.addProperty("parent", parent == null || parent.equals("-1") ? 0 : Long.parseLong(parent));
        comment.addProperty("author", author);
        comment.addProperty("user", user);
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("content", content);
        comment.add("likes", new JsonArray());
        comments.add(comment);
        return comment;
    }

    /** Checks a new comment; returns the error reply, or null when the post, parent and text are fine. */
    private Reply checkNewComment(JsonObject post, String parent, String content) {
        if (post == null) {
            return Reply.error(404, "No such post");
        }
        if (!"open".equals(str(post, "comment_status"))) {
            return Reply.error(403, "Comments are closed for this post");
        }
        if (content == null || content.trim().isEmpty()) {
            return Reply.error(400, "The comment is empty");
        }
        boolean topLevel = parent == null || parent.equals("0") || parent.equals("-1");
        JsonObject parentComment = topLevel ? null : findComment(parent);
        if (!topLevel && (parentComment == null || id(parentComment, "post") != id(post, "ID"))) {
            return Reply.error(400, "No such parent comment on this post");
        }
        return null;
    }

    private JsonObject postById(String postId) {
        for (JsonObject post : posts) {
            if (String.valueOf(id(post, "ID")).equals(postId)) {
                return post;
            }
        }
        return null;
    }

    Reply addComment(Call c) {
        JsonObject body = c.json();
        JsonObject post = postById(str(body, "article-id"));
        String parent = str(body, "parent-id");
        String content = str(body, "comment");
        Reply error = checkNewComment(post, parent, content);
        if (error != null) {
            return error;
        }
        JsonObject user = accounts.deviceUser(str(body, "device-id"));
        String author = user != null ? str(user, "display_name") : str(body, "author") != null && !str(body, "author").trim().isEmpty() ? str(body, "author") : "Anonymous";
        JsonObject comment = newComment(post, parent, author, user == null ? null : str(user, "username"), content);
        return Reply.json(201, commentJson(comment, c, user, false));
    }

    private static String text(Map<String, byte[]> parts, JsonObject body, String key) {
        return parts.containsKey(key) ? new String(parts.get(key), StandardCharsets.UTF_8) : str(body, key);
    }

    /** DK comment submit (multipart or JSON): needs a valid token and post_id, content, parent. */
    Reply submitComment(Call c) {
        JsonObject user = accounts.userByToken(c.authToken());
        if (user == null) {
            return Reply.detail(401, c.authToken() == null ? "Authentication credentials were not provided." : "Invalid token.");
        }
        Map<String, byte[]> parts = c.multipart();
        JsonObject body = parts.isEmpty() ? c.json() : new JsonObject();
        String postId = text(parts, body, "post_id");
        if (postId == null) {
            JsonObject o = new JsonObject();
            JsonArray messages = new JsonArray();
            messages.add("This field is required.");
            o.add("post_id", messages);
            return Reply.json(400, o);
        }
        String parent = text(parts, body, "parent");
        String content = text(parts, body, "content");
        JsonObject post = postById(postId);
        Reply error = checkNewComment(post, parent, content);
        if (error != null) {
            return error;
        }
        JsonObject comment = newComment(post, parent, str(user, "display_name"), str(user, "username"), content);
        if (parts.containsKey("comment_file")) {
            String name = "comment-" + id(comment, "id") + ".png";
            attachments.put(name, parts.get("comment_file"));
            comment.addProperty("attachment", name);
        }
        JsonObject o = new JsonObject();
        o.add("comment", commentJson(comment, c, user, true));
        return Reply.json(201, o);
    }

    /** DK comment edit: only its author or an administrator may change the text. */
    Reply editComment(String commentId, Call c) {
        JsonObject user = accounts.userByToken(c.authToken());
        JsonObject comment = findComment(commentId);
        if (user == null) {
            return Reply.detail(401, c.authToken() == null ? "Authentication credentials were not provided." : "Invalid token.");
        }
        if (comment == null) {
            return Reply.detail(404, "Not found.");
        }
        boolean admin = user.has("roles") && user.getAsJsonArray("roles").contains(new JsonPrimitive("administrator"));
        if (!admin && !String.valueOf(str(user, "username")).equals(str(comment, "user"))) {
            return Reply.detail(403, "You do not have permission to perform this action.");
        }
        Map<String, byte[]> parts = c.multipart();
        String content = text(parts, parts.isEmpty() ? c.json() : new JsonObject(), "content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.error(400, "The comment is empty");
        }
        comment.addProperty("content", content);
        JsonObject o = new JsonObject();
        o.add("comment", commentJson(comment, c, user, true));
        return Reply.json(200, o);
    }

    Reply likeComment(Call c) {
        JsonObject user = accounts.userByToken(c.authToken());
        if (user == null) {
            return Reply.detail(401, c.authToken() == null ? "Authentication credentials were not provided." : "Invalid token.");
        }
        JsonObject comment = findComment(str(c.json(), "comment_id"));
        JsonObject o = new JsonObject();
        if (comment == null) {
            o.addProperty("status", "error");
            o.addProperty("detail", "No such comment");
            return Reply.json(404, o);
        }
        JsonArray likes = comment.getAsJsonArray("likes");
        if (likes.contains(new JsonPrimitive(str(user, "username")))) {
            o.addProperty("status", "error");
            o.addProperty("detail", "You already like this comment");
            return Reply.json(409, o);
        }
        likes.add(str(user, "username"));
        o.addProperty("status", "success");
        o.addProperty("likes_count", likes.size());
        return Reply.json(200, o);
    }

    Reply commentAttachment(String name) {
        byte[] bytes = attachments.get(name);
        return bytes == null ? Reply.error(404, "No such file") : new Reply(200, "image/png", bytes, "max-age=86400");
    }
}
