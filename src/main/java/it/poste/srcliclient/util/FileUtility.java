/*
 * Static helpers that turn a folder or file into a zip, and base64 text into a file on disk, each
 * returning the File it wrote and rethrowing any failure unchanged.
 */
package it.poste.srcliclient.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtility {

	/**
	 * Zips sourcePath, a folder with all that it holds or a single file, into folder, named after the
	 * source with ".zip". folder is the source's parent with a trailing separator, so entry names
	 * start at the source's own name.
	 */
	public static File createZipFile(String sourcePath, String folder) throws Exception {

		try {

			Path source = Paths.get(sourcePath).toAbsolutePath();
			// Entry names come from relativizing against base, so base must be the source's
			// parent: base /w and file /w/app/src/A.java give app/src/A.java.
			Path base = Paths.get(folder).toAbsolutePath();
			// folder is joined by plain string concatenation, so it needs its trailing separator:
			// folder "/w/" and source /w/app give /w/app.zip.
			File zipFile = new File(folder + source.getFileName() + ".zip");

			List<Path> paths;
			try (Stream<Path> walk = Files.walk(source)) {
				// Sorting puts each folder before everything under it, because a parent path sorts
				// ahead of its children; the walk is closed before zipping starts.
				paths = walk.sorted().collect(Collectors.toList());
			}

			try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile))) {
				for (Path path : paths) {
					// Zip entry names always use '/'; a folder's entry ends with one
					String entryName = base.relativize(path).toString().replace(File.separatorChar, '/');
					if (Files.isDirectory(path)) {
						zipOutputStream.putNextEntry(new ZipEntry(entryName + "/"));
					} else {
						zipOutputStream.putNextEntry(new ZipEntry(entryName));
						Files.copy(path, zipOutputStream);
					}
					zipOutputStream.closeEntry();
				}
			}

			return zipFile;

		} catch (Exception e) {

			throw e;
		}

	}

	/**
	 * Decodes base64String and writes it as fileName in destinationFolder, which is made if missing.
	 */
	public static File receiveFile(String destinationFolder, String base64String, String fileName) throws Exception {

		try {

			byte[] fileBytes = Base64Utility.getBytesFromBase64String(base64String);

			File folder = new File(destinationFolder);
			// mkdirs returns false when the folder already exists, and that result is ignored; a
			// folder that truly can't be made fails in the write below.
			folder.mkdirs();
			File receivedFile = new File(folder, fileName);
			// Files.write creates the file or truncates an existing one of the same name.
			Files.write(receivedFile.toPath(), fileBytes);

			return receivedFile;

		} catch (Exception e) {

			throw e;
		}

	}

}
