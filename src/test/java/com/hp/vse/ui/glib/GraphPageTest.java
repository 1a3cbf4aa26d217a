package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;
import com.hp.vse.ui.glib.datamodel.CategoryData;
import com.hp.vse.ui.glib.datamodel.RegularTimeData;
import com.hp.vse.ui.glib.datamodel.YAxis;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlPage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Graphs, dynamic icons and meters on a caller's page, served by the in-process Jetty.
 */
public class GraphPageTest {

    /** What the caller's page shows; each test sets it before loading the page. */
    private static volatile Function<Context, Gadget> contents;

    private static WebClient client;

    public static class GraphController extends GlibController {
        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "graphPage", "Graphs");
            page.setContents(contents.apply(context));
            return page;
        }
    }

    /** A caller's servlet that streams a category graph of the requested type. */
    public static class CategoryChartServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            GraphParameter parameter = new GraphParameter();
            parameter.setGraphType(Integer.parseInt(request.getParameter("type")));
            response.setContentType("image/png");
            loadGraph(new ContextImpl(), parameter).emit(response.getOutputStream());
        }
    }

    /** A bar of 60 on a range axis from 0 to 100. */
    static CategoryGraphG loadGraph(Context context, GraphParameter parameter) {
        CategoryData data = new CategoryData();
        YAxis axis = new YAxis();
        axis.setYAxisMax(100);
        // The category and the series share a label, so a bar chart with rows and columns
        // swapped is the same bar chart.
        data.addCategory("load");
        int series = data.addSeries("load", axis);
        data.addSeriesValues(series, new double[] {60});
        data.setSeriesColor(series, Color.RED);
        CategoryGraphG graph = new CategoryGraphG(context, "chart");
        graph.setData(data);
        graph.setParameter(parameter);
        return graph;
    }

    /** A caller's icon source: a blank PNG of the requested size. */
    public static class BlankIconSource implements DynamicIconSource {
        public byte[] create(GlibSession session, int width, int height, Map parameters) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        }
    }

    @BeforeClass
    public static void startBrowser() {
        client = WebAppServer.browser();
        client.getOptions().setJavaScriptEnabled(false);
    }

    @AfterClass
    public static void closeBrowser() {
        client.close();
    }

    private static HtmlPage page(Function<Context, Gadget> gadget) throws Exception {
        contents = gadget;
        return client.getPage(WebAppServer.page(GraphController.class, "/graphs"));
    }

    /** The image the page's img element of this id points at. */
    private static BufferedImage image(HtmlPage page, String id) throws Exception {
        URL url = page.getFullyQualifiedUrl(page.getHtmlElementById(id).getAttribute("src"));
        WebResponse response = client.loadWebResponse(new WebRequest(url));
        assertEquals(url.toString(), 200, response.getStatusCode());
        return ImageIO.read(response.getContentAsStream());
    }

    /** Pixels near the colour: lines are antialiased and areas translucent. */
    private static int pixels(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                if (Math.abs(c.getRed() - color.getRed()) <= 100 && Math.abs(c.getGreen() - color.getGreen()) <= 100
                        && Math.abs(c.getBlue() - color.getBlue()) <= 100) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A line of values an hour apart from 20 Nov 2005. */
    private static void addLine(RegularTimeData data, YAxis axis, Color color, double[] values) {
        int line = data.addSeries("line" + data.getSeriesCount(), axis);
        data.setSeriesColor(line, color);
        data.addValues(line, new GregorianCalendar(2005, 10, 20), 60, values);
    }

    @Test
    public void timeLineGraphsOnSeveralYAxesAndAsAreaAreServed() throws Exception {
        final YAxis cpu = new YAxis();
        cpu.setLabel("cpu");
        final YAxis memory = new YAxis();
        memory.setLabel("memory");
        memory.setLeft(false);
        memory.setYAxisMax(100);
        final RegularTimeData series = new RegularTimeData();
        addLine(series, cpu, null, new double[] {1, 2, 3});
        addLine(series, memory, null, new double[] {10, 20, 30});
        addLine(series, cpu, null, new double[] {3, 2, 1});
        // Drawn only when mapped to the memory axis: on the cpu axis 50 is off the plot.
        addLine(series, memory, Color.MAGENTA, new double[] {50, 50, 50});
        HtmlPage page = page(context -> {
            TimeLineGraphG graph = new TimeLineGraphG(context, "lines");
            graph.setData(series);
            GraphParameter parameter = new GraphParameter();
            parameter.setSize(500, 250);
            graph.setParameter(parameter);
            return graph;
        });
        BufferedImage lines = image(page, "lines_img");
        assertEquals(500, lines.getWidth());
        assertEquals(250, lines.getHeight());
        assertTrue(pixels(lines, Color.MAGENTA) > 200);
        // The legend's axis suffix is not put on the caller's series.
        assertEquals("line1", series.getOneSeries(1).getSeries().getName());

        final YAxis load = new YAxis();
        load.setYAxisMax(5);
        page = page(context -> {
            RegularTimeData data = new RegularTimeData();
            addLine(data, load, Color.RED, new double[] {2, 3, 4});
            TimeLineGraphG graph = new TimeLineGraphG(context, "area");
            graph.setData(data);
            GraphParameter parameter = new GraphParameter();
            parameter.setGraphType(GraphParameter.AREA);
            graph.setParameter(parameter);
            return graph;
        });
        BufferedImage area = image(page, "area_img");
        assertEquals(400, area.getWidth());
        assertEquals(300, area.getHeight());
        // The area spans the plot only when the Y maximum is not taken as a time axis margin.
        assertTrue(pixels(area, Color.RED) > 400 * 300 / 8);
    }

    @Test
    public void categoryGraphsStreamBarAndPieCharts() throws Exception {
        String url = WebAppServer.url(CategoryChartServlet.class, "/categorychart");
        WebResponse bar = client.loadWebResponse(new WebRequest(new URL(url + "?type=" + GraphParameter.BAR)));
        WebResponse pie = client.loadWebResponse(new WebRequest(new URL(url + "?type=" + GraphParameter.PIE)));
        byte[] barPng = IOUtils.toByteArray(bar.getContentAsStream());
        byte[] piePng = IOUtils.toByteArray(pie.getContentAsStream());
        BufferedImage barImage = ImageIO.read(new ByteArrayInputStream(barPng));
        assertEquals(400, barImage.getWidth());
        // The bar of 60 shows on a range axis from 0 to 100.
        assertTrue(pixels(barImage, Color.RED) > 2000);
        assertEquals(300, ImageIO.read(new ByteArrayInputStream(piePng)).getHeight());
        // Type 4 draws the pie, not this bar chart again.
        assertFalse(Arrays.equals(barPng, piePng));

        // On a page, with a directory: the file is written there and served from it.
        final GraphParameter inImages = new GraphParameter();
        inImages.setDir("images");
        image(page(context -> loadGraph(context, inImages)), "chart_img");
        // A directory that is not there: the page says so.
        inImages.setDir("missing");
        String errors = page(context -> loadGraph(context, inImages)).getHtmlElementById("pageErrorList").asNormalizedText();
        assertTrue(errors, errors.startsWith("Unable to write the following file:"));
    }

    @Test
    public void dynamicLineImageIsServedFromTheContextPath() throws Exception {
        HtmlPage page = page(context -> {
            RegularTimeData data = new RegularTimeData();
            // No Y axis: the range comes from the values.
            addLine(data, null, Color.MAGENTA, new double[] {1, 2, 3});
            DynamicLineG graph = new DynamicLineG(context, "dynamic");
            graph.setTimeLength(2 * 3600);
            graph.setData(data);
            return graph;
        });
        BufferedImage image = image(page, "dynamic_img");
        assertEquals(400, image.getWidth());
        assertTrue(pixels(image, Color.MAGENTA) > 200);
    }

    @Test
    public void dynamicIconIsServedByItsSource() throws Exception {
        HtmlPage page = page(context -> new DynamicIconG(context, "icon", "Load", BlankIconSource.class, 30, 20, "kind=load") {
        });
        BufferedImage image = image(page, "icon");
        assertEquals(30, image.getWidth());
        assertEquals(20, image.getHeight());
    }

    @Test
    public void metersShowValuesThresholdsAndDisabledForm() throws Exception {
        HtmlPage page = page(context -> {
            FlowLayoutG meters = new FlowLayoutG(context, "meters");
            MeterG meter = new MeterG(context, "m");
            meter.setMax(200);
            meter.setValue(50);
            meters.addChild(meter);
            MeterG over = new MeterG(context, "over", true);
            over.setValue(150);
            meters.addChild(over);
            MeterG high = new MeterG(context, "high", true);
            high.setValue(80);
            meters.addChild(high);
            MeterG disabled = new MeterG(context, "off", true);
            disabled.setValue(80);
            disabled.setEnabled(false);
            meters.addChild(disabled);
            DoubleMeterG twoValues = new DoubleMeterG(context, "two");
            twoValues.setValue(30);
            twoValues.setSecondValue(60);
            meters.addChild(twoValues);
            DoubleMeterG broken = new DoubleMeterG(context, "broken");
            broken.setValue(30);
            broken.setSecondValue(150);
            meters.addChild(broken);
            return meters;
        });
        // 50 of 0..200 fills a quarter of the 48 pixel bar.
        assertEquals("12", page.getHtmlElementById("m_bar").getAttribute("width"));
        assertEquals("36", page.getHtmlElementById("m_space").getAttribute("width"));
        assertEquals("50%", page.getHtmlElementById("m_valtext").asNormalizedText());
        assertEquals("/vse/images/blue.jpg", page.getHtmlElementById("m_bar").getAttribute("src"));
        // Above max the bar is full and red, whatever the thresholds.
        assertEquals("48", page.getHtmlElementById("over_bar").getAttribute("width"));
        assertEquals("/vse/images/red.jpg", page.getHtmlElementById("over_bar").getAttribute("src"));
        assertEquals("/vse/images/yellow.jpg", page.getHtmlElementById("high_bar").getAttribute("src"));
        assertEquals("/vse/images/grey.jpg", page.getHtmlElementById("off_bar").getAttribute("src"));
        assertEquals("/vse/images/spacer.gif", page.getHtmlElementById("off_space").getAttribute("src"));
        assertEquals("meterValueDisabled", page.getHtmlElementById("off_valtext").getAttribute("class"));
        // 30 then 60 of 0..100: 14 pixels for the first value, 14 for the second, 20 left.
        assertEquals("14", page.getHtmlElementById("two_bar").getAttribute("width"));
        assertEquals("14", page.getHtmlElementById("two_bar").getNextElementSibling().getAttribute("width"));
        assertEquals("20", page.getHtmlElementById("two_space").getAttribute("width"));
        assertEquals("/vse/images/white.jpg", page.getHtmlElementById("two_space").getAttribute("src"));
        assertEquals("30/60%", page.getHtmlElementById("two_valtext").asNormalizedText());
        assertEquals("/vse/images/green_broken.jpg", page.getHtmlElementById("broken_space").getAttribute("src"));
    }
}
