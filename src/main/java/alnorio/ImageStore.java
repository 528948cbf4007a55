package alnorio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the current map as a JPEG file, drawn by the same method that paints it on screen.
 */
public class ImageStore {
	private Field field;

	public ImageStore(Field field){
		this.field = field;
	}

	public void store(int width, int height, String path) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		field.drawField(g, width, height);
		g.dispose();
		ImageIO.write(img, "jpg", new File(path));
	}

}
