package com.galvivan.framework.media.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 给图片(jpg/gif)加文字水印, 写回原文件
 */
public class WaterMark {
	private String imagePath;

	public WaterMark(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * 在图片右下角写入半透明文字, 图片按原格式写回原路径; 不是可读的图片时不做处理
	 */
	public void strMark(String text) throws IOException {
		File file = new File(imagePath);
		BufferedImage src = ImageIO.read(file);
		if (src == null || text == null || text.equals("")) {
			return;
		}
		String format = imagePath.substring(imagePath.lastIndexOf('.') + 1).toLowerCase();
		int w = src.getWidth();
		int h = src.getHeight();
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(src, 0, 0, w, h, null);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, h / 12)));
		g.setColor(Color.WHITE);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.5f));
		int textWidth = g.getFontMetrics().stringWidth(text);
		g.drawString(text, Math.max(0, w - textWidth - 10), Math.max(g.getFontMetrics().getAscent(), h - 10));
		g.dispose();
		ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, file);
	}
}
