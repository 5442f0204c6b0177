/* The stand-in server's routes for part sdk: settings, images, app log, crash reports, gecko, deep links. */
package standin.routes;

import standin.StandInServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class SdkRoutes {
    private SdkRoutes() {
    }

    public static void register() {
        // an image of the size asked (w, h), drawn in the colour asked (rgb hex)
        StandInServer.route("GET", "/image/sample.png", request -> {
            int width = Integer.parseInt(request.query.getOrDefault("w", "32"));
            int height = Integer.parseInt(request.query.getOrDefault("h", "32"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(Integer.parseInt(request.query.getOrDefault("rgb", "3366cc"), 16)));
            graphics.fillRect(0, 0, width, height);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new StandInServer.Raw(out.toByteArray(), "image/png");
        });
    }
}
