/*
 * Stand-in for the BMB server (http://www.bmb-server.example/), which can't be had.
 * It serves the training songs of a folder as /BMB1/NAME and always refuses the licence
 * (/demo.txt): no setting, file or argument makes it answer "permit".
 * The program reaches it through the JVM's proxy settings:
 *   java stubs/BmbServer.java [port] [folder]      (defaults 8765 and the current directory)
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8765 ...
 */
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BmbServer
{
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File folder = new File(args.length > 1 ? args[1] : ".");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/demo.txt", exchange -> answer(exchange, 200, "deny\n".getBytes()));
		server.createContext("/BMB1/", exchange -> {
			File song = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			if (song.isFile())
			{
				answer(exchange, 200, Files.readAllBytes(song.toPath()));
			}
			else
			{
				answer(exchange, 404, "no such song\n".getBytes());
			}
		});
		server.start();
		System.out.println("BMB server stand-in on 127.0.0.1:" + port + ", songs from " + folder.getAbsolutePath());
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
