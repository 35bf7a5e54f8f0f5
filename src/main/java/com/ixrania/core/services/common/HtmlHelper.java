/*
 * Turns an article's raw HTML body into a full page for a web view, and pulls image, caption and
 * embedded-video data out of that HTML. The instance entry point htmlByAdjustingElementsSize runs
 * the body through a fixed chain of string rewrites: removals, iframe and image wrapping, caption
 * layouts and link absolutization. It then pastes the result into an asset template whose
 * placeholder comments are filled from the Target configuration and the injected preferences. Most
 * rewrites go through htmlByReplaceRegexp, which gathers every regex match, asks a callback for
 * its replacement and splices the results back from the end of the string; htmlByConsumeRegex
 * matches the same way but only hands each match to a callback. The static extraction methods
 * parse with Jsoup and build or edit a caller-owned list of ImageUrl entries, and several rewrite
 * steps rely on the output of earlier ones.
 */
package com.ixrania.core.services.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.FileUtils;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.helpers.validator.ImageValidator;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.http.util.TextUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlHelper {

	/**
	 * Written into the template's images-width placeholder when the target wants content images at
	 * full width.
	 */
	private static final int IMAGES_FULL_CONTENT_WIDTH_VALUE = 100;

	private static final int DATA_CHARTS_HEIGHT = 700;

	private static final String UNIPRESS_IMAGE = "unipress-image";

	private static final String UNIPRESS_VIDEO_SIGNATURE = "youtube";

	/**
	 * Matches any single tag, so replaceAll with it leaves only the text; captions are derived
	 * this way.
	 */
	private static final String TAG_REGEXP = "<[^>]*>";

	/**
	 * Matches one tiled-gallery item: a link, two meta tags and an image, followed by a caption
	 * div; group 1 is the link href and group 4 the image src.
	 */
	private static final String CAPTION_GALLERY_REGEX = "<div\\sclass=\"tiled-gallery-item[^>]*?>\\s*<a\\s*href=\"([^\"]*?)\"[^>]*?>\\s*(<meta.*?>)\\s*(<meta.*?>)\\s*<img.*?src=\"(.*?)\".*?>\\s*<\\/a>\\s*<div\\sclass=\"tiled-gallery-caption.*?>.*?<\\/div>\\s*<\\/div>";
	/**
	 * A captioned image: an img, optionally closed by </a>, directly followed by a wp-caption-text
	 * paragraph whose text, with no nested tags, is group 3.
	 */
	private static final String CAPTION_IMG_SEARCH_REGEX = "<img[^>]*src=\"([^\"]*)\"[^<]*?\\/>\\s*(<\\/a>)?\\s*<p class=\"wp-caption-text\">([^<]*)<\\/p>";
	/**
	 * Same caption layout, but anchored on the surrounding link, so the link href is group 1 and
	 * the image src group 2.
	 */
	private static final String CAPTION_HREF_SEARCH_REGEX = "<a\\s*href=\\\"([^\"]*)\\\"[^>]*>\\s*<img.*?src=\"(.*?)\".*?>\\s*\\s*(<\\/a>)?\\s*<p class=\"wp-caption-text\">([^<]*)<\\/p>";
	/**
	 * An img followed directly by a caption paragraph, with no closing anchor between them.
	 */
	private static final String CAPTION_GALLERY_RELATED_REGEX = "<img[^>]*src=\"([^\"]*)\"[^<]*?\\/>\\s*<p class=\"wp-caption-text\">([^<]*)<\\/p>";
	private static final String CAPTION_TEXT = "wp-caption-text";

	private static final String UNIPRESS_VIDEO = "unipress-video";
	/**
	 * Matches width and height both as CSS declarations (width: 10px;) and as attributes
	 * (width="10"), each together with the whitespace around it, so ' width="300" ' disappears
	 * whole.
	 */
	private static final String WIDTH_HEIGHT_REGEXP = "(\\swidth\\s*:\\s*[^\\s\"]*\\s*;*\\s*)|(\\swidth\\s*=\\s*[^\\s>]+\\s*)|(\\sheight\\s*:\\s*[^\\s\"]*\\s*;*\\s*)|(\\sheight\\s*=\\s*[^\\s>]+\\s*)";
	/**
	 * The empty marker div whose position decides which iframe counts as the lead video.
	 */
	private static final String UNIPRESS_VIDEO_DIV = "(<div\\s*id=\"unipress-video\">\\s*</div>)";
	private static final String EXCERPT_LINK_REGEX = "<a[^>]*class\\s*=\\s*[\"']entry-excerpt-link[\"'][^>]*>[^<]*</a>";
	private static final String CONTENT_FONT_SIZE_REGEX = "(font-size\\s*?:.*?)([0-9]*?)([a-zA-Z]*?;)";

	private static final String AHREF_REGEX = "<a href[^<]*>[^<]*</a>";
	private static final String VIDEO_CLASS_REGEX = "<video\\s*class=[^<]*>\\s*<source type=[^<]*((/>)|(</source>))\\s*<a href[^<]*>[^<]*</a>\\s*</video>";
	/**
	 * A captioned image block followed by the empty unipress-image marker div; group 1 is the
	 * image src, and each .* part, without DOTALL, stays within one line.
	 */
	private static final String UNIPRESS_IMAGE_REGEX = "<div.*>\\s*<a href=.*<img.*src=\"([^\"]+)\".*/>\\s*</a>\\s*(<p.*class=\"wp-caption-text\".*>\\s*<span.*>(.*)</span>\\s*</p>)?\\s*</div>\\s*(<div.*id=\"unipress-image\".*>\\s*</div>)";
	/**
	 * Same block as UNIPRESS_IMAGE_REGEX without the trailing marker; used to rebuild captioned
	 * images.
	 */
	private static final String CAPTION_IMAGE_REGEX = "<div.*>\\s*<a href=.*<img.*src=\"([^\"]+)\".*/>\\s*</a>\\s*(<p.*class=\"wp-caption-text\".*>\\s*<span.*>(.*)</span>\\s*</p>)?\\s*</div>";
	/**
	 * The whole iframe element is group 1, and htmlByReplaceRegexp needs a capturing group to
	 * collect any match.
	 */
	private static final String IFRAME_REGEX = "(<iframe\\s*[^>]*></iframe>)";
	private static final String IFRAME_REPLACEMENT_FORMAT = "<div class=\"iframe-rwd\">%s</div>";
	private static final String IFRAME_SOUNDCLOUD_REPLACEMENT_FORMAT = "<div class=\"iframe-soundcloud\">%s</div>";
	/**
	 * The whole embed tag is group 1, for the same reason as IFRAME_REGEX.
	 */
	private static final String EMBED_REGEX = "(<embed.*?/>)";

	/**
	 * An img carrying alignright anywhere in the tag, together with the anchor around it if there
	 * is one.
	 */
	private static final String IMAGES_WITH_RIGHT_ALIGNING_REGEX = "(<a href[^>]*>)?<img[^>]*alignright[^>]*/>(</a>)?";

	/**
	 * A src path starting with a slash; group 2 is the path, so the host can be inserted between
	 * groups 1 and 2.
	 */
	private static final String IMAGE_SOURCE_WITH_RELATIVE_LINK_REGEX = "(\\ssrc=\")(/.*?)(\")";

	private static final String IMAGE_SOURCE_SET_REGEX = "(srcset=\"[^\"]*\")";
	/**
	 * A relative srcset followed by its sizes attribute; fixRelativeLinks drops both.
	 */
	private static final String IMAGE_SOURCE_SET_WITH_RELATIVE_LINK_REGEX = "(\\ssrcset=\")(/.*?)(\")\\ssizes=\"(.*?)\"";
	/**
	 * Protocol-relative src values (//host/...); group 2 gets an http: prefix.
	 */
	private static final String SCRIPT_SOURCE_WITH_RELATIVE_LINK_REGEX = "(\\ssrc=\")(//.*?)(\")";
	/**
	 * Any img tag as group 1.
	 */
	private static final String IMAGE_REGEX = "(<img\\s[^<]*>)";
	private static final String IMAGE_REPLACEMENT_FORMAT = "<div class=\"img_resizable\">%s</div>";

	private static final String IMAGE_REPLACEMENT_LEFT_FORMAT = "<div class=\"img_resizable_left\">%s</div>";

	private static final String IMAGE_REPLACEMENT_MAX_WIDTH_FORMAT = "<div class=\"img_resizable_max_width\">%s</div>";

	private static final String DIV_WITH_PADDINGS_REGEX = "div";

	/**
	 * Each of these arrays is walked entry by entry, so further patterns can be appended.
	 */
	private static final String[] UNSUPPORTED_VIDEO_FLASH_TAG_REGEX = new String[] {"<embed.*?application/x-shockwave-flash.*?/>"};
	private static final String[] UNSUPPORTED_VIDEO_SCRIPT_TAG_REGEX = new String[] {"<script[^>]*?player[^>]*?js[^>]*?>\\s*</script>", "<script[^>]*?video\\.foxnews\\.com[^>]*?>\\s*</script>"};
	/**
	 * Substrings that make processIFrames drop an iframe entirely.
	 */
	private static final String[] UNSUPPORTED_VIDEO_DOMAINS_REGEX = new String[] {
			"files.quizsnack.com", "plusone.google.com"
	};

	private static final String[] UNSUPPORTED_IFRAME_DOMAINS_REGEX = new String[] {

	};
	/**
	 * A sandboxed embed iframe; removeUnsupportedWPEmbeddedTags deletes each match outright.
	 */
	private static final String[] UNSUPPORTED_WP_EMBEDDED_IFRAME_CONTENT_WITH_SCRIPTS = new String[] {
			"<iframe class=\"wp-embedded-content\" sandbox=\"allow-scripts\"(?!\\/iframe).+<\\/iframe>"
	};
	/**
	 * A wp-video div whose webm-source video starts after a line break; the whole block becomes
	 * VIDEO_NOT_SUPPORTED.
	 */
	private static final String UNSUPPORTED_VIDEO_TAGS_REGEX = "<div[^<]*class=\"wp-video\"[^<]*>.*[\n]\\s*<video[^<]*class=\"wp-video-shortcode\"[^<]*>\\s*<source[^<]*type=\"video/webm\"[^<]*src=\"([^\"?]*)([^\"]*)?\"[^<]*/>\\s*<a href[^<]*>[^<]*</a>\\s*</video>\\s*</div>";
	/**
	 * Put in place of any video or iframe the rewrite chain cannot show.
	 */
	private static final String VIDEO_NOT_SUPPORTED = "<p><b><i>This video format is not supported on your device</i></b></p>";
	/**
	 * Package-private, unlike the other placeholders, so other classes in this package can refer
	 * to it.
	 */
	static final String CSS_STYLE_TARGET_SPECIFIC_TAG = "<!--css-style-targeted-->";
	/**
	 * Placeholder comments in the html_pattern.html asset that createFullContentBody replaces with
	 * values; a placeholder left unreplaced stays in the page as an HTML comment.
	 */
	private static final String CSS_STYLE_TAG = "<!--css-style-->";
	private static final String EXTRA_JS_TAG = "<!--extra-js-->";
	private static final String BODY_FONT_FAMILY_TAG = "<!--body-font-family-->";
	private static final String BODY_FONT_TAG = "<!--body-font-->";
	private static final String BODY_PADDING_TAG = "<!--body-padding-->";
	private static final String BODY_MARGIN_TOP_TAG = "<!--body-margin-top-->";
	private static final String IMAGES_WIDTH_TAG = "<!--images-width-->";
	private static final String IMAGES_ALIGNMENT_TAG = "<!--images-alignment-->";
	private static final String IFRAME_WIDTH_TAG = "<!--video-width-->";
	private static final String IFRAME_HEIGHT_TAG = "<!--video-height-->";
	private static final String IFRAME_RATIO_TAG = "<!--iframe-ratio-->";
	private static final String FONT_SIZE_TAG = "<!--font-size-->";
	private static final String CONTENT_TAG = "<!--content-->";
	private static final String SOUNDCLOUD_HEIGHT_TAG = "<!--soundcloud-height-->";

	private static final String WEBM_SIGNATURE = ".webm";
	/**
	 * Padded with spaces on both sides so it can be spliced straight after "<video".
	 */
	private static final String VIDEO_WEBM_PARAMS = " width=\"100%\" preload=\"none\" ";
	/**
	 * Matches from the first slash up to where a YouTube id starts, covering short links and the
	 * /v/, /u/x/, /embed/ and watch?...v= forms; the greedy .* lets the last such prefix win.
	 */
	private static final String YOUTUBE_REGEXP = "/.*(?:youtu.be\\/|v\\/|u/\\w/|embed\\/|watch\\?.*&?v=)";
	private static final Pattern[] SUPPORTED_VIDEO = new Pattern[] {
			Pattern.compile(YOUTUBE_REGEXP)
	};
	/**
	 * Thumbnail and high-quality still URLs, each with one %s for the video id.
	 */
	private static final String YOUTUBE_THUMB_FORMAT = "http://img.youtube.com/vi/%s/3.jpg";
	private static final String YOUTUBE_IMAGE_FORMAT = "http://img.youtube.com/vi/%s/hqdefault.jpg";
	/**
	 * A whole <ul> list, across line breaks, that contains an in-page anchor link (href="#...);
	 * the lazy quantifiers end the match at the first </ul> after the anchor.
	 */
	private static final String LIST_ANCHORS_REGEX = "<ul>(.|\r\n|\n|\r)*?(href\\s*=\\s*\"#)(.|\r\n|\n|\r)*?</ul>";


	/**
	 * Injected in the constructor and read only by createFullContentBody, for the extra CSS and
	 * JavaScript.
	 */
	@Inject PreferenceHelper preferences;
	// args order: link, image src, sizes, caption
	private static final String CAPTION_FORMAT = "<div style=\"position: relative;\"><a href=\"%s\"><img src=\"%s\" sizes=\"%s\"/></a></div>" +
	"<div style=\"color: grey; position: relative; bottom: 0px; word-wrap: break-word; font-family: Open Sans; text-align: center; padding: 0px 5px; margin-bottom: 4px; margin-top: 15px; \">%s</div>";

	/**
	 * Left-aligned variant of CAPTION_FORMAT with the same four arguments, chosen when the target
	 * does not center captions.
	 */
	private static final String CAPTION_FORMAT_LEFT = "<div style=\"position: relative; \"><a href=\"%s\"><img src=\"%s\" sizes=\"%s\" /></a></div>" +
		"<div style=\"color: #A4A4A4; position: relative; bottom: 0px; font-family: caption; font-size: 10pt; word-wrap: break-word; text-align: left; padding: 0px 5px; margin-bottom: 4px; margin-top: 15px; \">%s</div>";

	// args order: link, image src, sizes, caption
	private static final String CAPTION_FIGURE_FORMAT = "<div class=\"img_resizable\"><a href=\"%s\"><img src=\"%s\" sizes=\"%s\"/></a></div>" +
	"<div style=\"color: #fff; word-wrap: break-word; text-align: center; padding: 7px 5px; margin-bottom: 4px; background-color: rgba(0, 0, 0, 1);\"><font face=\"Open Sans\" size=\"3\">%s</font></div>";

	/**
	 * Height-to-width factor for embedded iframes, read from the Target once, when the class
	 * loads.
	 */
	private static final double IFRAME_SIDE_RATIO = Target.getTarget().getIframeRatio();


	/**
	 * Instances exist to receive the injected preferences; everything except building the page is
	 * static.
	 */
	public HtmlHelper()  {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	/**
	 * Defaults to dropping linked images from the list.
	 */
	public static void findAllImageUrlsDeletingIncludedInHref(String html, ArrayList<ImageUrl> imageUrls)  {
		findAllImageUrlsDeletingIncludedInHref(html, imageUrls, true);
	}

	/**
	 * Edits imageUrls in place. For each anchor that wraps images, those images' src entries are
	 * removed when keepImagesWithLinksDeletion is set. The anchor's href and title are then added
	 * if not already present and ImageValidator accepts the link. For <a href="big.jpg"><img
	 * src="small.jpg"></a> the list swaps small.jpg for big.jpg. An exception is printed and
	 * leaves whatever edits were already made.
	 */
	public static void findAllImageUrlsDeletingIncludedInHref(String html, ArrayList<ImageUrl> imageUrls, boolean keepImagesWithLinksDeletion)  {

		ImageValidator imageInspector = new ImageValidator();
		org.jsoup.nodes.Element element = null;

		try {
			Document doc = Jsoup.parse(html);
			Elements elements = doc.select("a[href]");
			for (int i=0; i<elements.size(); i++) {
				element = elements.get(i);
				Elements imgElement = element.getElementsByTag("img");
				String linkUrl = null;
				String title = null;
				if (imgElement.size() > 0)
				{
					linkUrl = element.attr("href");
					for (int q=0; q<imgElement.size(); q++)
					{
						Element imgElem = imgElement.get(q);
						String imgUrl = imgElem.attr("src");
						ImageUrl imageUrl = ImageUrl.create(imgUrl);
						if (imageUrls.contains(imageUrl)) {
							if (keepImagesWithLinksDeletion) {
								imageUrls.remove(imageUrl);
							}
						}
					}
					// Jsoup returns an empty string for a missing title, so title is non-null
					// whenever linkUrl was set, and linkUrl is set only for anchors that wrap an
					// image.
					title = element.attr("title");
				}

				if (linkUrl != null && title != null) {
					ImageUrl imageUrl = ImageUrl.create(linkUrl, title);

					if (!imageUrls.contains(imageUrl)) {
						if (imageInspector.validate(linkUrl)) {
							imageUrls.add(imageUrl);
						}
					}
				}
			}

			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Three regex passes attach captions to entries of imageUrls, and each match is parsed again
	 * with Jsoup. Gallery items label both the image src and the anchor href, plain captioned
	 * images label the img src, and link-wrapped captioned images label the anchor href. With
	 * createNewIfMissed, an address not yet in the list is added with its caption.
	 */
	public static void fillAllImageUrlsAddingFigureCaption(String html, final List<ImageUrl> imageUrls,
		final boolean keepImagesWithLinksDeletion, final boolean createNewIfMissed) {
			HtmlHelper.htmlByConsumeRegex(html, CAPTION_GALLERY_REGEX, new RegexConsumer() {
				@Override
				public void consume(String value) {
					String caption = HtmlHelper.findTextForTag(value, "div","class","tiled-gallery-caption");
					String imgSrc1 = HtmlHelper.findFirstTagsAttr(value, "img", "src");
					HtmlHelper.addFigureCaption(imageUrls, imgSrc1, caption, createNewIfMissed);

					String imgSrc2 = HtmlHelper.findFirstTagsAttr(value, "a", "href");
					HtmlHelper.addFigureCaption(imageUrls, imgSrc2, caption, createNewIfMissed);
				}
			});

			HtmlHelper.htmlByConsumeRegex(html, CAPTION_IMG_SEARCH_REGEX, new RegexConsumer() {
				@Override
				public void consume(String value) {
					String caption = HtmlHelper.findTextForTag(value, "p","class", CAPTION_TEXT);
					String imgSrc1 = HtmlHelper.findFirstTagsAttr(value, "img", "src");
					HtmlHelper.addFigureCaption(imageUrls, imgSrc1, caption, createNewIfMissed);
				}
			});

			HtmlHelper.htmlByConsumeRegex(html, CAPTION_HREF_SEARCH_REGEX, new RegexConsumer() {
				@Override
				public void consume(String value) {
					String caption = HtmlHelper.findTextForTag(value, "p","class", CAPTION_TEXT);
					String imgSrc2 = HtmlHelper.findFirstTagsAttr(value, "a", "href");
					HtmlHelper.addFigureCaption(imageUrls, imgSrc2, caption, createNewIfMissed);
				}
			});
	}

	/**
	 * Looks the entry up by exact URL string; with no entry, a new one is created only when
	 * createNewIfMissed is set, and otherwise the caption is discarded.
	 */
	public static void addFigureCaption(List<ImageUrl> imageUrls, String url, String caption, boolean createNewIfMissed) {
		ImageUrl imgUrl = searchImageForUrl(imageUrls, url);
		if (imgUrl != null) {
			imgUrl.setCaption(caption);
		} else if(createNewIfMissed) {
			imageUrls.add(ImageUrl.create(url, caption));
		}
	}

	/**
	 * Caption-only variant that adds no entries.
	 */
	public static void fillAllImageUrlsAddingFigureCaption(String html, final List<ImageUrl> imageUrls,
		final boolean keepImagesWithLinksDeletion)  {
			fillAllImageUrlsAddingFigureCaption(html, imageUrls, keepImagesWithLinksDeletion, false);
	}

	/**
	 * Linear scan by string equality on getUrl(); returns the first match or null.
	 */
	public static ImageUrl searchImageForUrl(List<ImageUrl> imageUrls, String link) {
		for (ImageUrl imageUrl : imageUrls) {
			if (imageUrl.getUrl().equals(link)) {
				return imageUrl;
			}
		}

		return null;
	}

	/**
	 * Pairs an img tag's src with its data-src value.
	 */
	private static class ImageAttribute {
		public String src;
		public String dataSrc;

		public static ImageAttribute create(String src, String dataSrc) {
			ImageAttribute attribute = new ImageAttribute();
			attribute.src = src;
			attribute.dataSrc = dataSrc;
			return attribute;
		}
	}

	/**
	 * Jsoup returns empty strings for absent attributes, so both fields are non-null for each img
	 * found.
	 */
	public static List<ImageAttribute> findAllImageAtributes(String html) {
		List<ImageAttribute> imageAttributes = new ArrayList<>();

		try {
			Document doc = Jsoup.parse(html);
			Elements elements = doc.select("img");

			for (int i=0; i<elements.size(); i++) {
				org.jsoup.nodes.Element element = elements.get(i);
				ImageAttribute imageAttribute = ImageAttribute.create(element.attr("src"), element.attr("data-src"));
				imageAttributes.add(imageAttribute);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageAttributes;
	}

	/**
	 * Points src at the data-src value for images that carry both attributes. The text rewrite
	 * needs the two attributes adjacent and in exactly this order: src="ph.gif" data-src="a.jpg"
	 * becomes src="a.jpg" data-src="a.jpg", while any other spacing or order is left as it is.
	 */
	public static String fixImageAttributes(String html) {
		List<ImageAttribute> imageAttributes = findAllImageAtributes(html);

		for(ImageAttribute imageAttribute:imageAttributes) {
			if (!TextUtils.isEmpty(imageAttribute.src) && !TextUtils.isEmpty(imageAttribute.dataSrc)) {
				String from = "src=\"" + imageAttribute.src + "\" data-src=\"" + imageAttribute.dataSrc + "\"";
				String to = "src=\"" + imageAttribute.dataSrc + "\" data-src=\"" + imageAttribute.dataSrc + "\"";
				html = html.replace(from, to);
			}
		}
		return html;
	}

	public static ArrayList<ImageUrl> findAllImageUrls(Activity activity, String html)  {
		return findAllImageUrls(activity, html, true);
	}

	public static ArrayList<ImageUrl> findAllImageUrls(Activity activity, String html, boolean keepImagesWithLinksDeletion)  {
		return findAllImageUrls(activity, html, keepImagesWithLinksDeletion, false);
	}

	/**
	 * Builds the list from every img src, then swaps linked images for their link targets, then
	 * optionally fills in captions.
	 */
	public static ArrayList<ImageUrl> findAllImageUrls(Activity activity, String html, boolean keepImagesWithLinksDeletion, boolean keepCaptionForImages)  {
		ArrayList<ImageUrl> imageUrls = HtmlHelper.findAllImageUrls(html);
		findAllImageUrlsDeletingIncludedInHref(html, imageUrls, keepImagesWithLinksDeletion);
		if (keepCaptionForImages){
			fillAllImageUrlsAddingFigureCaption(html, imageUrls, keepCaptionForImages);
		}
		return imageUrls;
	}

	/**
	 * Collects one entry per img tag in document order, duplicates included; a parse failure
	 * yields whatever was added before it.
	 */
	private static ArrayList<ImageUrl> findAllImageUrls(String html)  {
		org.jsoup.nodes.Element element = null;
		ArrayList<ImageUrl> imageUrls = new ArrayList<ImageUrl>();

		try {
			Document doc = Jsoup.parse(html);
			Elements allImageTags = doc.getElementsByTag("img");
			for (int i=0; i<allImageTags.size(); i++) {
				element = allImageTags.get(i);
				String imgSrcString = element.attr("src");
				ImageUrl imageUrl = ImageUrl.create(imgSrcString);
				imageUrls.add(imageUrl);
			}

			return imageUrls;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imageUrls;
	}

	/**
	 * Returns the attribute of the first matching tag, an empty string when that tag lacks the
	 * attribute, or null when no such tag exists.
	 */
	static String findFirstTagsAttr(String html, String tag, String attr) {
		ArrayList<String> tagsAttr = findAllTagsAttr(html, tag, attr);
		if (tagsAttr.size() > 0) {
			return tagsAttr.get(0);
		}

		return null;
	}

	private static ArrayList<String> findAllTagsAttr(String html, String tag, String attr)  {
		org.jsoup.nodes.Element element = null;
		ArrayList<String> tagsAttr = new ArrayList<String>();

		try {
			Document doc = Jsoup.parse(html);

			Elements tagElements = doc.getElementsByTag(tag);

			for (int i=0; i<tagElements.size(); i++) {
				element = tagElements.get(i);
				String tagAttrValue = element.attr(attr);
				tagsAttr.add(tagAttrValue);
			}

			return tagsAttr;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tagsAttr;
	}

	/**
	 * Joins the text of every matching element with spaces, or returns null when none match.
	 */
	private static String findTextForTag(String html, String tag) {

		try {
			Document doc = Jsoup.parse(html);
			Elements elements = doc.getElementsByTag(tag);
			if (elements.size() > 0) {
				return elements.text();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The attribute match is by substring, so class="tiled-gallery-caption big" is found when
	 * looking for tiled-gallery-caption; the first such element's text is returned.
	 */
	private static String findTextForTag(String html, String tag, String attribute, String value) {

		org.jsoup.nodes.Element element = null;

		try {
			Document doc = Jsoup.parse(html);
			Elements elements = doc.getElementsByTag(tag);
			if (elements.size() > 0) {
				for (int i=0; i<elements.size(); i++) {
					element = elements.get(i);

					if (element.attr(attribute).contains(value)) {
						return element.text();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Times the rewrite chain and logs how long it took.
	 */
	public String htmlByAdjustingElementsSize(Context context, String html, int fontSize)  {
		Logger.debug("Performance", "<Html> Html prepare start!");
		long startTime = System.currentTimeMillis();
		String finalHtml = doHtmlByAdjustingElementsSize(context, html, fontSize);
		Logger.debug("Performance", "<Html> Html prepare end: " + (System.currentTimeMillis() - startTime));
		return finalHtml;
	}

	/**
	 * Each step takes the previous step's output, so the order matters.
	 * removeWidthHeightAttributes runs before fixForGallerey, which repairs the joined
	 * "<imgheight" it can leave behind, and before fixCharts, whose added height must survive.
	 * createFullContentBody comes last because it wraps everything in the page template. Null
	 * content yields null instead of a page.
	 */
	private String doHtmlByAdjustingElementsSize(Context context, String section, int fontSize)  {
		if (section == null) return null;

		section = removeUnipressVideo(section);
		section = fixDivsWithPaddings(section);
		section = removeUnsupportedVideoTags(section);
		section = removeUnsupportedWPEmbeddedTags(section);
		section = removeUnipressImage(section);
		section = removeWidthHeightAttributes(section);
		section = processIFrames(section);
		section = processEmbeds(section);
		section = removeUnnecessaryBrackets(section);

		if (Target.getTarget().isClearFontFaceInContent()) {
			section = removeFontAttributes(section);
		}
		if (Target.getTarget().isKeepFlashScripts() == false) {
			section = removeFlashScripts(section);
		}
		section = processRightAligningImages(section);
		if (Target.getTarget().isRemoveListAnchorsFromHtml()) {
			section = removeListAnchors(section);
		}
		section = removeUnipressAuthor(section);
		section = removeExcerptLink(section);
		section = removeNoScript(section);
		section = addParamsToVideoTag(section);
		section = addFontSizeToContent(section, fontSize);
		section = addCaptionsToImage(section);
		section = addFigureRelatedCaptionsToImage(section);
		section = addFigureCaptionsToImage(section);
		if (Target.getTarget().isUseImageSizeClasses()) {
			section = insertImgSizeClass(section);
		}
		// Target-specific tag handling sits after the generic image wrapping and before the link
		// rewriting.
		section =new HtmlHelperTargeted().processTargetSpecificTags(section);
		section = fixRelativeLinks(section);

		section = fixImageAttributes(section);

		if(Target.getTarget().isGallereyAvailable()){
			section = fixForGallerey(section);
		}

		section = fixCharts(section);

		section = createFullContentBody(context, section, fontSize);

		return section;
	}

	private String fixCharts(String section) {
		String replaceBy = "height=\"" + Resources.getSystem().getDisplayMetrics().widthPixels + "\"";

		section = section.replace("src=\"http://datawrapper.dwcdn", replaceBy +" src=\"http://datawrapper.dwcdn");

		section += "<script type=\"text/javascript\">" +
		      "!function(){\"use strict\";window.addEventListener(\"message\",function(a){if(void 0!==" +
		      "a.data[\"datawrapper-height\"])for(var e in a.data[\"datawrapper-height\"]){var t=document" +
		      ".getElementById(\"datawrapper-chart-\"+e)||document.querySelector(\"iframe[src*='\"+e+\"']\");" +
		      "t&&(t.style.height=a.data[\"datawrapper-height\"][e]+\"px\")}})}(); " +
		      "</script>";

		return section;
	}

	/**
	 * Acts only on content containing jeg_preview_control and works line by line. Each line with
	 * srcset is rebuilt so the img src points at the last srcset candidate, and the sizes
	 * attribute and the rest of the line give way to a bottom margin. For <img class="x"
	 * src="a.jpg" srcset="a-300.jpg 300w, a-600.jpg 600w" sizes="..." /> the result is <img
	 * src="a-600.jpg" srcset="a-300.jpg 300w, a-600.jpg 600w"  style=" margin-bottom:15px "  />.
	 * Each such line must hold src=, then srcset, then sizes, with at least two space-separated
	 * tokens before src=, or the substring and array calls throw.
	 */
	private String fixForGallerey(String section) {

		if(!section.contains("jeg_preview_control")){
			return section;
		}
		// removeWidthHeightAttributes also removes the whitespace after a width attribute. In <img
		// width="1" height="2"> the height therefore loses its leading space, is no longer
		// matched, and ends up glued to the tag name; this puts the space back.
		section = section.replace("<imgheight", "<img height");
		section = removeCounerOfSlider(section);
		String[] lines = section.split("\n");

		for(int i = 0; i< lines.length; i++){
			if(StringUtils.containsIgnoreCase(lines[i], "srcset")){

				int start = lines[i].indexOf("srcset");
				String secondPart = lines[i].substring(start);

				String srcset = secondPart.substring(0, secondPart.indexOf("sizes"));
				String lastSrc = srcset.split(",")[srcset.split(",").length - 1].trim().split(" ")[0];

				String firstPart = lines[i].substring(0, lines[i].indexOf("src=")+5).trim();
				String[] firstPartArray = firstPart.split(" ");
				firstPartArray[0] = firstPartArray[0]+" "+firstPartArray[2];

				String temp = lines[i].substring(lines[i].indexOf("src=")+5);
				secondPart = temp.substring(temp.indexOf("\""));

				secondPart = secondPart.substring(0, secondPart.indexOf("sizes="))+" style=\" margin-bottom:15px \"  />";
				String ready = firstPartArray[0]+lastSrc+secondPart;

				Log.i("LINES","secondPart="+secondPart);
				Log.i("LINES", "ready="+ready);

				lines[i] = ready;

			}

		}

		section = "";

		for(int i = 0; i< lines.length; i++) {
			section += lines[i]+"\n";
		}

		return section;
	}

	/**
	 * Blanks every line holding a counter, subtitle, reduce or increase class, dropping the whole
	 * line; rejoining puts a newline before each line, so the result starts with one.
	 */
	private String removeCounerOfSlider(String section) {

		String[] lines = section.split("\n");


		for(int i = 0; i< lines.length; i++) {

			if(StringUtils.containsIgnoreCase(lines[i], "class=\"counter\"") || StringUtils.containsIgnoreCase(lines[i], "class=\"subtitle\"") ||
					StringUtils.containsIgnoreCase(lines[i], "class=\"reduce\"") || StringUtils.containsIgnoreCase(lines[i], "class=\"increase\"")){
				lines[i] = "";
			}
		}

		section = "";

		for(int i = 0; i< lines.length; i++) {
			section += "\n"+lines[i];
		}
		return section;
	}

	/**
	 * Finds the first lead-image block, a captioned image followed by the unipress-image marker,
	 * and returns its first img src, or null.
	 */
	public static String getUnipressImageUrl(String html) {

		if(html != null) {
			Pattern p = Pattern.compile(UNIPRESS_IMAGE_REGEX);
			Matcher m = p.matcher(html);
			if(m.find()) {
				String unipressImage = m.group(0);
				ArrayList<String> tagsAttr = HtmlHelper.findAllTagsAttr(unipressImage, "img", "src");
				if (!tagsAttr.isEmpty()) {
					return tagsAttr.get(0);
				}
			}
		}
		return null;
	}


	/**
	 * Returns the same block with all tags stripped, so the caption text comes back together with
	 * the surrounding whitespace and line breaks.
	 */
	public static String getUnipressImageText(String html) {

		if(html != null) {
			Pattern p = Pattern.compile(UNIPRESS_IMAGE_REGEX);
			Matcher m = p.matcher(html);
			if(m.find()) {
				String unipressImage = m.group(0).replaceAll(TAG_REGEXP, "");
				return unipressImage;
			}
		}
		return null;
	}

	/**
	 * Active only when the target moves the lead video to the top of the screen; returns the src
	 * of the iframe picked by getUnipressVideoResult when that src contains youtube.
	 */
	public static String getUnipressVideoUrl(String html) {

		if(html != null) {
			if (Target.getTarget().isMoveUnipressVideoFromContentToScreenTop()) {
				Replacement result = getUnipressVideoResult(html);
				if (result.string != null) {
					ArrayList<String> tagsAttr = HtmlHelper.findAllTagsAttr(result.string, "iframe", "src");
					if (!tagsAttr.isEmpty()) {
						String attr = tagsAttr.get(0);
						if (attr.contains(UNIPRESS_VIDEO_SIGNATURE)) {
							return attr;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Converts the top area height from pixels to dp, e.g. 300px at density 2.0 gives 150; the
	 * height is the first format argument and the URL the second.
	 */
	public static String createTopIframeHtml(Context context, String url)
	{
		float topHeightInPixels = context.getResources().getDimension(R.dimen.details_page_top_height);
		int topHeightInDp = (int) (topHeightInPixels /context.getResources().getDisplayMetrics().density);

		return String.format(FileUtils.getFileFromAssets(context, "iframe_pattern.html"), topHeightInDp, url);
	}

	public static String createFullIframeHtml(Context context, String url)
	{
		return String.format(FileUtils.getFileFromAssets(context, "iframe_pattern_full.html"), url);
	}

	public static String getUnipressVideoFullImage(String html)
	{
		return getUnipressVideoImage(html, YOUTUBE_IMAGE_FORMAT);
	}

	public static String getUnipressVideoThumbImage(String html)
	{
		return getUnipressVideoImage(html, YOUTUBE_THUMB_FORMAT);
	}

	/**
	 * Passing "%s" as the format returns the bare video id.
	 */
	public static String getUnipressVideoTag(String html)
	{
		return getUnipressVideoImage(html, "%s");
	}

	private static String getUnipressVideoImage(String html, String format)
	{
		if(html != null) {
			if (Target.getTarget().isMoveUnipressVideoFromContentToScreenTop()) {
				String video = getUnipressVideoUrl(html);
				if (video != null) {
					// the video id follows the matched prefix and ends before the query string

					Pattern p = Pattern.compile(YOUTUBE_REGEXP);
					Matcher m = p.matcher(video);
					if (m.find()) {
						int start = m.end();
						String id = video.substring(start);
						String[] parts = id.split("\\?");
						return String.format(format, parts[0]);

					}
				}
			}
		}
		return null;
	}

	/**
	 * Deletes from the body the same iframe that getUnipressVideoUrl reads, using the offsets
	 * recorded for it.
	 */
	private static String removeUnipressVideo(String html)  {
		if(html != null) {
			if (Target.getTarget().isMoveUnipressVideoFromContentToScreenTop()) {
				Replacement result = getUnipressVideoResult(html);
				// start is checked first because string stays null when no iframe was picked.
				if (result.start >= 0 && result.string.contains(UNIPRESS_VIDEO_SIGNATURE)) {
					StringBuilder stringBuilder = new StringBuilder(html);
					String value = "";
					stringBuilder.replace(result.start, result.end, value);
					html = stringBuilder.toString();
				}
			}
		}
		return html;
	}

	/**
	 * Requires the unipress-video marker div. Among all iframes it keeps the last one starting at
	 * or before the marker, which is the nearest iframe ahead of it: with iframes at offsets 10
	 * and 200 and the marker at 150, the one at 10 is picked. start and end stay -1 and string
	 * stays null when there is no marker or no earlier iframe.
	 */
	private static Replacement getUnipressVideoResult(String html) {
		Pattern pattern = Pattern.compile(IFRAME_REGEX);
		Matcher matcher = pattern.matcher(html);

		Pattern pattern2 = Pattern.compile(UNIPRESS_VIDEO_DIV);
		Matcher matcher2 = pattern2.matcher(html);

		Replacement result = new Replacement();
		result.start = -1;
		result.end = -1;

		if(matcher2.find())
		{
			while(matcher.find())
			{
				if (matcher.start() <= matcher2.start()) {
					result.start = matcher.start();
					result.end = matcher.end();
					result.string = matcher.group();
				}
			}
		}
		return result;
	}

	/**
	 * Runs the webm wp-video pattern, then each flash-embed pattern and each player-script
	 * pattern, putting VIDEO_NOT_SUPPORTED in place of what they match.
	 */
	private static String removeUnsupportedVideoTags(String html)  {

		html = htmlByReplaceRegexp(html, UNSUPPORTED_VIDEO_TAGS_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				return VIDEO_NOT_SUPPORTED;
			}
		}, null);


		for (int i=0; i<UNSUPPORTED_VIDEO_FLASH_TAG_REGEX.length; i++) {
			final String flashTagRegex = UNSUPPORTED_VIDEO_FLASH_TAG_REGEX[i];
			html = htmlByReplaceRegexp(html, flashTagRegex, new RegexpReplace() {
				@Override
				public String replaceTo(String text) {
					return VIDEO_NOT_SUPPORTED;
				}
			}, null);
		}

		for (int i=0; i<UNSUPPORTED_VIDEO_SCRIPT_TAG_REGEX.length; i++) {
			String pattern = UNSUPPORTED_VIDEO_SCRIPT_TAG_REGEX[i];
			html = html.replaceAll(pattern, VIDEO_NOT_SUPPORTED);
		}

		return html;
	}

	/**
	 * The pattern's .+ is greedy and, without DOTALL, removes everything from the iframe tag to
	 * the last </iframe> on that line.
	 */
	private static String removeUnsupportedWPEmbeddedTags(String html)  {
		for (int i=0; i<UNSUPPORTED_WP_EMBEDDED_IFRAME_CONTENT_WITH_SCRIPTS.length; i++) {
			String element = UNSUPPORTED_WP_EMBEDDED_IFRAME_CONTENT_WITH_SCRIPTS[i];
			html = html.replaceAll(element, "");
		}

		return html;
	}

	/**
	 * Removes the lead-image block, whose URL and text getUnipressImageUrl and
	 * getUnipressImageText read separately.
	 */
	private static String removeUnipressImage(String html)  {
		return htmlByReplaceRegexp(html, UNIPRESS_IMAGE_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				return "";
			}
		}, null);
	}

	/**
	 * Wraps each img tag in a resizable div chosen by target flags. The max-width class is used
	 * when images should fit the screen, the default class otherwise. The left class replaces
	 * either when small-image left alignment is on and the img has neither an align class nor a
	 * sizes attribute. Inline base64 GIF images are emptied before wrapping, and any resize=W%2CH
	 * query value is then rewritten for this screen.
	 */
	private static String insertImgSizeClass(String html)
	{
		return htmlByReplaceRegexp(html, IMAGE_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				String format = IMAGE_REPLACEMENT_FORMAT;

				if (Target.getTarget().isFitImagesToMatchScreenWidth()) {
					format = IMAGE_REPLACEMENT_MAX_WIDTH_FORMAT;
				}
				if (Target.getTarget().isAlignSmallImagesInContentToLeft()) {
					String imgClass = findFirstTagsAttr(text, "img", "class");
					if (!imgClass.contains("align")) {
						// TO DO - ensure the image is an image in the content rather than a sized image
						if (TextUtils.isEmpty(HtmlHelper.findFirstTagsAttr(text, "img", "sizes"))) {
							format = IMAGE_REPLACEMENT_LEFT_FORMAT;
						}
					}
				}
				if (Target.getTarget().isRemoveSourceSetForImagesInContent()) {
					text = text.replaceAll(IMAGE_SOURCE_SET_REGEX, "");
				}
				if (text.contains("src=\"data:image/gif;base64")) {
					text = "";
				}
				text = String.format(new HtmlHelperTargeted().formatTargetSpecificImgTags(format, text), text);
				text = replaceImageSizes(text);
				return text;
			}
		}, null);
	}

	/**
	 * Rewrites a resize=W%2CH URL parameter (%2C is an encoded comma) to the display width and 66%
	 * of it, truncated, so on a 1080-pixel display resize=600%2C400 becomes resize=1080%2C712.
	 */
	private static String replaceImageSizes(String text)
	{
		Pattern pattern = Pattern.compile(".*(resize=\\d+%2C\\d+).*");
		Matcher matcher = pattern.matcher(text);

		if(matcher.find()) {
			String resizeParam = matcher.group(1);

			String newResize = "resize=" + DeviceConfiguration.getDisplayWidth() + "%2C" + (int)(DeviceConfiguration.getDisplayWidth() * 0.66);
			text = text.replace(resizeParam, newResize);
		}
		return text;
	}

	/**
	 * Strips pixel left paddings such as padding-left: 20px; anywhere in the markup.
	 */
	private static String fixDivsWithPaddings(String html)
	{
		String retVal = html.replaceAll("padding-left:\\s*[0-9]+px;", "");
		return retVal;
	}

	/**
	 * Rebuilds a captioned image block only when its anchor links to the image's own src. The
	 * caption is the block's text with every tag stripped, and the target picks CAPTION_FORMAT or
	 * its left-aligned variant. Blocks whose link points elsewhere are returned unchanged.
	 */
	private static String addCaptionsToImage(String html)  {
		return htmlByReplaceRegexp(html, CAPTION_IMAGE_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				Logger.debug("", "Caption replacement: " + text);
				String url = null;
				if (HtmlHelper.findAllTagsAttr(text, "img", "src").size() > 0) {
					url = HtmlHelper.findAllTagsAttr(text, "img", "src").get(0);
				}
				String size = null;
				if (HtmlHelper.findAllTagsAttr(text, "img", "sizes").size() > 0) {
					size = HtmlHelper.findAllTagsAttr(text, "img", "sizes").get(0);
				}
				String caption = text.replaceAll(TAG_REGEXP, "");
				String format = CAPTION_FORMAT;
				if (!Target.getTarget().isCaptionCentered()) {
					format = CAPTION_FORMAT_LEFT;
				}
				if (text.contains("href=\"" + url + "\"")) {
					text = String.format(format, url, url, size, caption);
				}
				return text;
			}
		}, null);
	}

	/**
	 * Replaces each tiled-gallery item with CAPTION_FIGURE_FORMAT, linking the image to its own
	 * src and taking the caption from the tiled-gallery-caption div; a missing caption is
	 * formatted as the text null.
	 */
	private static String addFigureCaptionsToImage(String html)  {
		return htmlByReplaceRegexp(html, CAPTION_GALLERY_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				String videoUrl = HtmlHelper.findFirstTagsAttr(text, "img", "src");
				String videoSize = HtmlHelper.findFirstTagsAttr(text, "img", "sizes");
				String videoCaption = HtmlHelper.findTextForTag(text, "div", "class","tiled-gallery-caption");
				text = String.format(CAPTION_FIGURE_FORMAT, videoUrl, videoUrl, videoSize, videoCaption);

				return text;
			}
		}, null);
	}

	/**
	 * Same rebuild for an img followed directly by a wp-caption-text paragraph; blocks already
	 * rebuilt by addCaptionsToImage no longer carry that paragraph and are not matched again.
	 */
	private static String addFigureRelatedCaptionsToImage(String html)  {
		return htmlByReplaceRegexp(html, CAPTION_GALLERY_RELATED_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				String videoUrl = HtmlHelper.findFirstTagsAttr(text, "img", "src");
				String videoSize = HtmlHelper.findFirstTagsAttr(text, "img", "sizes");
				String videoCaption = HtmlHelper.findTextForTag(text, "p","class", CAPTION_TEXT);
				text = String.format(CAPTION_FIGURE_FORMAT, videoUrl, videoUrl, videoSize, videoCaption);

				return text;
			}
		}, null);
	}

	/**
	 * Adds width and preload to webm video tags only. It inserts the padded parameter string
	 * right after "<video", at index 6.
	 */
	public static final String addParamsToVideoTag(String html)  {
		return htmlByReplaceRegexp(html, VIDEO_CLASS_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				// Example: <video class="a"> becomes <video width="100%" preload="none"
				// class="a">.
				text = text.substring(0, 6) + VIDEO_WEBM_PARAMS + text.substring(6,text.length());
				return text;
			}
		}, new Filter() {
			@Override
			public boolean accept(String value) {
				return value.contains(WEBM_SIGNATURE);
			}
		});
	}

	/**
	 * Deletes inline font-size declarations, so only the page-wide size that createFullContentBody
	 * writes into the template remains; "font-size: 14px;" is removed up to its semicolon. Nothing
	 * changes for a zero or negative size, or when the target keeps content sizes.
	 */
	private static final String addFontSizeToContent(String html, int fontSize)  {
		if (fontSize <= 0 || !Target.getTarget().isReplaceFontSizeInContentWithSystemFontSize()) {
			return html;
		}
		return html.replaceAll("(font-size\\s*?:.*?)([0-9]*?)([a-zA-Z]*?;)", "");
	}

	private static final String fixRelativeLinks(String html)  {
		html = html.replace("src=\"//www.youtube.com", "src=\"http://www.youtube.com");
		html = html.replaceAll(SCRIPT_SOURCE_WITH_RELATIVE_LINK_REGEX, "$1http:$2$3");
		html = html.replaceAll(IMAGE_SOURCE_WITH_RELATIVE_LINK_REGEX, "$1http://"+Target.getTarget().getContentHost()+"$2$3");
		html = html.replaceAll(IMAGE_SOURCE_SET_WITH_RELATIVE_LINK_REGEX, "");
		html = html.replaceAll("(\\s)(/wp-content)", "$1http:/"+Target.getTarget().getContentHost()+"$2");
		html = html.replaceAll("(\\shref=\")(//.*?)(\")", "$1http:$2$3");

		return html;
	}

	/**
	 * Embeds whose text mentions flash become VIDEO_NOT_SUPPORTED; others pass through unchanged.
	 */
	private static String processEmbeds(String html)  {
		return htmlByReplaceRegexp(html, EMBED_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				if (text.contains("flash")) {
					return VIDEO_NOT_SUPPORTED;
				}
				return text;
			}
		}, null);
	}

	/**
	 * When the target doesn't support right-aligned images, each one is removed together with a
	 * wrapping link.
	 */
	private static String processRightAligningImages(String html)  {
		if (Target.getTarget().isImagesWithRightAligningSupported() == false) {
			html = html.replaceAll(IMAGES_WITH_RIGHT_ALIGNING_REGEX, "");
		}

		 return html;
	}

	/**
	 * Deletes any bracketed run without an inner opening bracket, such as [gallery ids="1,2"];
	 * brackets in ordinary text are removed the same way.
	 */
	private static String removeUnnecessaryBrackets(String html)
	{
		return html.replaceAll("(\\[[^\\[]*\\])", "");
	}

	/**
	 * Strips every font-family declaration up to its semicolon, plus the whitespace after it.
	 */
	private static String removeFontAttributes(String html)
	{
		return html.replaceAll("(font-family[^;]*;\\s*)", "");
	}

	/**
	 * Removes script tags that reference player.js.
	 */
	private static String removeFlashScripts(String html)
	{
		return html.replaceAll("<script.*?player\\.js.*?>\\s*</script>", "");
	}

	/**
	 * Drops whole <ul> lists that contain an href="# anchor.
	 */
	private static String removeListAnchors(String html)
	{
		return html.replaceAll(LIST_ANCHORS_REGEX, "");
	}

	/**
	 * Greedy within one line: removes from the first opening tag to the last closing tag on that
	 * line.
	 */
	private static String removeUnipressAuthor(String html)
	{
		return html.replaceAll("<unipress-author>.*</unipress-author>", "");
	}

	private static String removeExcerptLink(String html)
	{
		String linkHtml = html.replaceAll(EXCERPT_LINK_REGEX, "");
		return linkHtml;

	}

	/**
	 * Unwraps noscript sections so their content stays in the page.
	 */
	private static String removeNoScript(String html)
	{
		return html.replace("<noscript>", "").replace("</noscript>", "");
	}

	/**
	 * Applies WIDTH_HEIGHT_REGEXP to the whole body, to attributes and CSS alike, on any element.
	 */
	private static String removeWidthHeightAttributes(String html)
	{
		return html.replaceAll(WIDTH_HEIGHT_REGEXP, "");
	}

	/**
	 * Computes the iframe box, then fills the html_pattern.html placeholders one by one. Width is
	 * the display width divided by 3 on xx-high density or by 2 on high density, less 5%: 1080
	 * becomes 360, then 342. Height is width times IFRAME_SIDE_RATIO, so a 0.5625 ratio gives 192,
	 * and the ratio placeholder gets 56. The article is inserted last, so placeholder comments
	 * inside its own text are not replaced.
	 */
	private String createFullContentBody(Context context, String content, int fontSize) {
		int iframeContentWidth = DeviceConfiguration.getDisplayWidth();

		Logger.debug(HtmlHelper.class, "iframe width: " + iframeContentWidth);

		if(DeviceConfiguration.isXXHighDpi()) {
			iframeContentWidth /= 3;
		} else if (DeviceConfiguration.isHighDpi()) {
			iframeContentWidth /= 2;
		}

		Logger.debug(HtmlHelper.class, "iframe final width" + iframeContentWidth);

		iframeContentWidth = iframeContentWidth - (int)(iframeContentWidth*0.05);

		int iframeContentHeight = (int) (iframeContentWidth * IFRAME_SIDE_RATIO);

		Logger.debug(HtmlHelper.class, "iframe height" + iframeContentHeight);
		int density = DeviceConfiguration.getDensity();
		Logger.debug(HtmlHelper.class, "iframe density" + density);

		String fullContent = FileUtils.getFileFromAssets(context, "html_pattern.html");
		fullContent = fullContent.replace(IFRAME_WIDTH_TAG, ""+iframeContentWidth);
		fullContent = fullContent.replace(IFRAME_HEIGHT_TAG, ""+iframeContentHeight);
		fullContent = fullContent.replace(IFRAME_RATIO_TAG, ""+(int) (IFRAME_SIDE_RATIO * 100));
		fullContent = fullContent.replace(FONT_SIZE_TAG, ""+fontSize);

		if (Target.getTarget().isArticleBodyFontMatchArticleTitleFont()) {
			fullContent = fullContent.replace(BODY_FONT_FAMILY_TAG, context.getString(R.string.font_title));
		} else {
			fullContent = fullContent.replace(BODY_FONT_FAMILY_TAG, context.getString(R.string.font_body));
		}
		fullContent = fullContent.replace(BODY_FONT_TAG, "body");
		if (Target.getTarget().getSoundcloudHeight() > 0) {
			fullContent = fullContent.replace(SOUNDCLOUD_HEIGHT_TAG, "height:" + Target.getTarget().getSoundcloudHeight() + ";");
		} else {
			fullContent = fullContent.replace(SOUNDCLOUD_HEIGHT_TAG, "");
		}
		// Vertical padding is the target's content padding, and horizontal padding uses the
		// title's dimension when the target says so; 8 and 16 give "8px 16px".
		int rightLeftPadding = Target.getTarget().getBodyContentPaddingsInPixels();
		if (Target.getTarget().isBodyContentLeftRightPaddingTheSameAsTitle()) {
			rightLeftPadding = ViewHelper.getDimen(R.dimen.details_page_header_left_right_padding);
		}
		fullContent = fullContent.replace(BODY_PADDING_TAG, Target.getTarget().getBodyContentPaddingsInPixels() + "px " + rightLeftPadding + "px");
		fullContent = fullContent.replace(BODY_MARGIN_TOP_TAG, "" + Target.getTarget().getBodyContentMarginTop());
		// The image width and alignment placeholders are filled only when the target asks for
		// them, and otherwise stay as comments.
		if (Target.getTarget().isImagesInContentShouldMatchFullWidth()) {
			fullContent = fullContent.replace(IMAGES_WIDTH_TAG, "" + IMAGES_FULL_CONTENT_WIDTH_VALUE);
		}
		if (Target.getTarget().isImagesAlignmentLeft()) {
			fullContent = fullContent.replace(IMAGES_ALIGNMENT_TAG, "float: left;");
		}
		fullContent = new HtmlHelperTargeted().addTargetSpecificCssStyles(context, fullContent);

		if(preferences.hasExtraCssStyle()) {
			fullContent = fullContent.replace(CSS_STYLE_TAG, preferences.getExtraCssStyle());
			String cssStyle = preferences.getExtraCssStyle();
			Logger.debug(HtmlHelper.class, "css style applied: " + cssStyle);
		} else {
			fullContent = fullContent.replace(CSS_STYLE_TAG, "");
			Logger.debug(HtmlHelper.class, "no extras css style");
		}

		// Without extra JavaScript the placeholder is left in place as an HTML comment.
		if(preferences.hasExtraJS()) {
			fullContent = fullContent.replace(EXTRA_JS_TAG, preferences.getExtraJS());
			String extraJS = preferences.getExtraJS();
			Logger.debug(HtmlHelper.class, "extra js applied: " + extraJS);
		} else {
			Logger.debug(HtmlHelper.class, "no extra js");
		}

		content = fullContent.replace(CONTENT_TAG, content);

		return content;
	}

	/**
	 * Classifies each iframe in this order. Listed ignored domains are dropped, and unsupported
	 * domains become VIDEO_NOT_SUPPORTED. SoundCloud players get their own wrapper and an optional
	 * height, and the rest pass through isIframeContainVideoSupported into the responsive wrapper
	 * with the ytvideo class. That check passes everything except datawrapper charts, so only
	 * charts reach the last branch, where the target decides between keeping them and the
	 * not-supported text.
	 */
	private static String processIFrames(String html) {
		return htmlByReplaceRegexp(html, IFRAME_REGEX, new RegexpReplace() {
			@Override
			public String replaceTo(String text) {
				if (isIframeIgnored(text)) {
					return "";
				} else if (isIframeNotSupported(text)) {
					return VIDEO_NOT_SUPPORTED;
				} else if (text.contains("soundcloud")) {
					text = String.format(IFRAME_SOUNDCLOUD_REPLACEMENT_FORMAT, text);
					if (Target.getTarget().getSoundcloudHeight() > 0) {
						// The height attribute is inserted right after <iframe, e.g. <iframe
						// height=166 src=...
						text = text.replace("<iframe", "<iframe height=" + Target.getTarget().getSoundcloudHeight());
					}
					return text;
				} else if (isIframeContainVideoSupported(text)) {
					text = String.format(IFRAME_REPLACEMENT_FORMAT, text);
					text = text.replace("<iframe", "<iframe class=\"ytvideo\"");
					return text;
				} else {
					if (isIframeLeaveAsIs(text)) {
						return text;
					} else {
						return VIDEO_NOT_SUPPORTED;
					}
				}
			}
		}, null);
	}



	/**
	 * Keeps an otherwise unhandled iframe only when the target ignores unsupported domains.
	 */
	private static boolean isIframeLeaveAsIs(String text) {
		if(Target.getTarget().ignoreUnsupportedIFrameDomains()) {
			return true;
		}

		return false;
	}


	/**
	 * Returns false whenever the target ignores unsupported domains; otherwise it is a substring
	 * check against the listed domains.
	 */
	private static boolean isIframeNotSupported(String iframe) {
		if(Target.getTarget().ignoreUnsupportedIFrameDomains()) {
			return false;
		}

		for (String domain : UNSUPPORTED_IFRAME_DOMAINS_REGEX) {
			if (iframe.contains(domain)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A plain substring check, so a listed domain anywhere in the tag, in any attribute, counts.
	 */
	private static boolean isIframeIgnored(String iframe) {
		for (String url : UNSUPPORTED_VIDEO_DOMAINS_REGEX) {
			if (iframe.contains(url)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A datawrapper chart iframe returns false; any other iframe returns true, whether or not the
	 * YouTube pattern matches.
	 */
	private static boolean isIframeContainVideoSupported(String iframe) {
		if (iframe.contains("datawrapper-chart")) {
			return false;
		}
		for (Pattern pattern : SUPPORTED_VIDEO) {
			Matcher matcher = pattern.matcher(iframe);

			if (matcher.find()) {
				return true;
			}
		}

		return true;
	}

	/**
	 * Maps one full match to the text that takes its place.
	 */
	static interface RegexpReplace {
		public String replaceTo(String text);
	}

	/**
	 * Receives each full match without changing the HTML.
	 */
	static private interface RegexConsumer {
		public void consume(String text);
	}

	/**
	 * Decides whether a match is replaced; a null filter accepts every match.
	 */
	static private interface Filter {
		public boolean accept(String text);
	}

	/**
	 * A pending splice: the half-open range from start to end in the original string, and its new
	 * text.
	 */
	static private class Replacement {
		public int start;
		public int end;
		public String string;
	}

	/**
	 * Collects all matches first and applies them afterwards, so callback output is never
	 * rescanned. The outer loop runs once per capturing group, but the matcher is never reset, so
	 * the pass with groupId 0 collects every match and later passes find none. A pattern must
	 * therefore have at least one capturing group to be replaced here. Matches rejected by the
	 * filter, or every match when regexpReplace is null, stay untouched.
	 */
	static String htmlByReplaceRegexp(String html, String regexp, RegexpReplace regexpReplace, Filter filter) {
		Logger.debug(HtmlHelper.class, "replace pattern " + regexp);
		Pattern pattern = Pattern.compile(regexp);
		Matcher matcher = pattern.matcher(html);

		// This second matcher only reads the group count, which leaves the first matcher's
		// position untouched.
		Pattern patternSize = Pattern.compile(regexp);
		int capturingGroupCount = patternSize.matcher(html).groupCount();

		List<Replacement> replacements = new ArrayList<Replacement>();
		for (int groupId=0; groupId<capturingGroupCount; groupId++) {
			int counter = 0;
			while(matcher.find()) {
				if (counter < groupId) { // skip the first groupId matches
					counter += 1;
					continue;
				}
				String foundValue = matcher.group();
				Logger.debug(HtmlHelper.class, "replace found " + foundValue);
				if ((filter == null || filter.accept(foundValue)) && regexpReplace != null ) {
					Logger.debug(HtmlHelper.class, "replace " + foundValue);
					String replaceTo = regexpReplace.replaceTo(foundValue);
					Logger.debug(HtmlHelper.class, "replace to " + replaceTo);
					Replacement result = new Replacement();
					result.string = replaceTo;
					result.start = matcher.start();
					result.end = matcher.end();
					replacements.add(result);
				}
			}
		}

		return applyReplacements(html, replacements);
	}

	/**
	 * Same matching scheme as htmlByReplaceRegexp, including the need for a capturing group, but
	 * each match only goes to the consumer and the HTML is not changed.
	 */
	static private void htmlByConsumeRegex(String html, String regexp, RegexConsumer regexpConsumer) {
		Logger.debug(HtmlHelper.class, "replace pattern " + regexp);
		Pattern pattern = Pattern.compile(regexp);
		Matcher matcher = pattern.matcher(html);

		Pattern patternSize = Pattern.compile(regexp);
		int capturingGroupCount = patternSize.matcher(html).groupCount();

		for (int groupId=0; groupId<capturingGroupCount; groupId++) {
			int counter = 0;
			while(matcher.find()) {
				if (counter < groupId) { // skip the first groupId matches
					counter += 1;
					continue;
				}
				String foundValue = matcher.group();
				Logger.debug(HtmlHelper.class, "consume found " + foundValue);
				if (regexpConsumer != null ) {
					Logger.debug(HtmlHelper.class, "replace " + foundValue);
					regexpConsumer.consume(foundValue);
				}
			}
		}
	}

	/**
	 * Splices from the last replacement backwards. Matches arrive in ascending, non-overlapping
	 * order, so changing a later range leaves the offsets of earlier ones valid: with matches at
	 * [5,9) and [20,30), replacing [20,30) first keeps 5 and 9 pointing at the right text.
	 */
	static private String applyReplacements(String html, List<Replacement> replacements) {
		if (replacements == null) {
			return html;
		}

		StringBuilder stringBuilder = new StringBuilder(html);
		for (int i=replacements.size()-1; i >= 0; i--) {
			Replacement result = replacements.get(i);
			stringBuilder.replace(result.start, result.end, result.string);
		}

		return stringBuilder.toString();
	}
}
