/*
 * Stand-in for the WiFi LED controller (a device, not rebuilt here). It listens on 127.0.0.1,
 * reads the app's 8-byte packets (0x7E, what, Key_Num, red, green, blue, brightness, 0xEF),
 * keeps the lamp's state and prints it after each packet.
 * Run: java stubs/LedDevice.java [port]   (the port of StaticClass.PORT, 5000 by default)
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LedDevice {

	static boolean on = false;
	static int mode = 0, brightness = 100, red = 255, green = 255, blue = 255;
	static String zone = "ALL";

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("LED controller stand-in on 127.0.0.1:" + port);
		while (true) {
			try (Socket app = server.accept()) {
				System.out.println("app connected");
				DataInputStream in = new DataInputStream(app.getInputStream());
				byte[] p = new byte[8];
				while (true) {
					in.readFully(p);
					take(p);
				}
			} catch (EOFException e) {
				System.out.println("app disconnected");
			}
		}
	}

	static void take(byte[] p) {
		int what = p[1] & 0xFF, key = p[2] & 0xFF;
		if ((p[0] & 0xFF) != 0x7E || (p[7] & 0xFF) != 0xEF) {
			System.out.println("bad packet");
			return;
		}
		if (what == 103) {
			// Key_Num: 1 off, 2 on, 3 next mode, 4 brightness, 5 colour
			if (key == 1 || key == 2) {
				on = key == 2;
			} else if (key == 3) {
				mode++;
			} else if (key == 4) {
				brightness = p[6] & 0xFF;
			} else if (key == 5) {
				red = p[3] & 0xFF;
				green = p[4] & 0xFF;
				blue = p[5] & 0xFF;
			}
		} else if (what == 255) {
			zone = "ALL";
		} else if (what >= 1 && what <= 16) {
			zone = String.valueOf(what);
		}
		System.out.println("packet what " + what + " key " + key + " -> lamp " + (on ? "on" : "off")
				+ ", mode " + mode + ", brightness " + brightness + ", colour " + red + "/"
				+ green + "/" + blue + ", zone " + zone);
	}
}
