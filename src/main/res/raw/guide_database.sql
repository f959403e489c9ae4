-- Guide database: schema and sample data. Statements end with ";" at the end of a line.
-- item.type and category.type: 1 place, 2 trip, 3 event, 4 article. Dates: text "yyyy-MM-dd HH:mm:ss", local time.
-- Texts per language (pl, en, de, cs) live in *_translation tables; readers fall back to en, then pl.
CREATE TABLE category (id INTEGER PRIMARY KEY, parent_id INTEGER, type INTEGER NOT NULL, icon_id INTEGER NOT NULL DEFAULT 0, weight INTEGER NOT NULL DEFAULT 0);
CREATE TABLE category_translation (category_id INTEGER NOT NULL, lang TEXT NOT NULL, name TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', PRIMARY KEY (category_id, lang));
-- picture_id: id of the main multimedia row, 0 none; lat/lng/alt NULL: no position; date_end NULL: event without end;
-- length in metres, duration in minutes (trips); slug names articles the app opens directly
CREATE TABLE item (id INTEGER PRIMARY KEY, type INTEGER NOT NULL, category_id INTEGER, slug TEXT UNIQUE, picture_id INTEGER NOT NULL DEFAULT 0,
  lat REAL, lng REAL, alt REAL, address TEXT NOT NULL DEFAULT '', postal_code TEXT NOT NULL DEFAULT '', city TEXT NOT NULL DEFAULT '',
  phone TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '', www TEXT NOT NULL DEFAULT '', weight INTEGER NOT NULL DEFAULT 0,
  recommended INTEGER NOT NULL DEFAULT 0, date_start TEXT, date_end TEXT, length INTEGER, duration INTEGER);
CREATE TABLE item_translation (item_id INTEGER NOT NULL, lang TEXT NOT NULL, name TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', PRIMARY KEY (item_id, lang));
-- parameters: kind INT, DOUBLE, BOOLEAN (0/1 in the int table), STRING, ENUM (option id in the int table)
CREATE TABLE item_param (id INTEGER PRIMARY KEY, kind TEXT NOT NULL, item_type INTEGER NOT NULL);
CREATE TABLE item_param_translation (item_param_id INTEGER NOT NULL, lang TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY (item_param_id, lang));
CREATE TABLE item_param_option (id INTEGER PRIMARY KEY, item_param_id INTEGER NOT NULL, position INTEGER NOT NULL DEFAULT 0);
CREATE TABLE item_param_option_translation (item_param_option_id INTEGER NOT NULL, lang TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY (item_param_option_id, lang));
CREATE TABLE item_has_item_param_int (item_id INTEGER NOT NULL, item_param_id INTEGER NOT NULL, value INTEGER NOT NULL);
CREATE TABLE item_has_item_param_float (item_id INTEGER NOT NULL, item_param_id INTEGER NOT NULL, value REAL NOT NULL);
CREATE TABLE item_has_item_param_string (item_id INTEGER NOT NULL, item_param_id INTEGER NOT NULL, value TEXT NOT NULL, lang TEXT);
-- the places of a trip: position = order, distance = metres from the trip start
CREATE TABLE trip_has_item (trip_id INTEGER NOT NULL, item_id INTEGER NOT NULL, position INTEGER NOT NULL, distance INTEGER NOT NULL, PRIMARY KEY (trip_id, item_id));
-- the places where an event is held
CREATE TABLE event_has_item (event_id INTEGER NOT NULL, item_id INTEGER NOT NULL, PRIMARY KEY (event_id, item_id));
-- role NULL: shown in the item's gallery
CREATE TABLE multimedia (id INTEGER PRIMARY KEY, item_id INTEGER NOT NULL, kind TEXT NOT NULL DEFAULT 'IMAGE', role TEXT, position INTEGER NOT NULL DEFAULT 0, description TEXT NOT NULL DEFAULT '');
-- trail network: points "lat,lng,alt;lat,lng,alt;..."; segments meet where they share an end point; trip_id NULL: no trip
CREATE TABLE segment (id INTEGER PRIMARY KEY, trip_id INTEGER, position INTEGER NOT NULL DEFAULT 0, points TEXT NOT NULL);
CREATE TABLE price_group (id INTEGER PRIMARY KEY, item_id INTEGER NOT NULL, name TEXT NOT NULL);
CREATE TABLE price_season (id INTEGER PRIMARY KEY, item_id INTEGER NOT NULL, name TEXT NOT NULL, date_from TEXT NOT NULL, date_to TEXT NOT NULL);
CREATE TABLE price_value (id INTEGER PRIMARY KEY, price_group_id INTEGER NOT NULL, price_season_id INTEGER NOT NULL, value REAL NOT NULL, currency TEXT NOT NULL);
CREATE TABLE price_info (id INTEGER PRIMARY KEY, item_id INTEGER NOT NULL, text TEXT NOT NULL);
CREATE TABLE favourites (item_id INTEGER PRIMARY KEY);
CREATE INDEX item_type ON item (type, category_id);

INSERT INTO category (id, parent_id, type, weight) VALUES
  (10, NULL, 1, 30), (11, 10, 1, 2), (12, 10, 1, 1), (20, NULL, 1, 20), (21, 20, 1, 3), (22, 20, 1, 2), (23, 20, 1, 1),
  (80, NULL, 1, 10), (81, 80, 1, 2), (82, 80, 1, 1), (30, NULL, 2, 2), (31, NULL, 2, 1),
  (40, NULL, 3, 2), (41, NULL, 3, 1), (50, NULL, 4, 2), (51, NULL, 4, 1);
INSERT INTO category_translation (category_id, lang, name) VALUES
  (10, 'pl', 'Noclegi'), (10, 'en', 'Accommodation'), (10, 'de', 'Unterkünfte'), (10, 'cs', 'Ubytování'),
  (11, 'pl', 'Schroniska'), (11, 'en', 'Mountain huts'), (11, 'de', 'Berghütten'), (11, 'cs', 'Horské chaty'),
  (12, 'pl', 'Hotele i pensjonaty'), (12, 'en', 'Hotels and guesthouses'), (12, 'de', 'Hotels und Pensionen'), (12, 'cs', 'Hotely a penziony'),
  (20, 'pl', 'Atrakcje'), (20, 'en', 'Sights'), (20, 'de', 'Sehenswürdigkeiten'), (20, 'cs', 'Zajímavosti'),
  (21, 'pl', 'Szczyty i punkty widokowe'), (21, 'en', 'Peaks and viewpoints'), (21, 'de', 'Gipfel und Aussichtspunkte'), (21, 'cs', 'Vrcholy a vyhlídky'),
  (22, 'pl', 'Wodospady'), (22, 'en', 'Waterfalls'), (22, 'de', 'Wasserfälle'), (22, 'cs', 'Vodopády'),
  (23, 'pl', 'Muzea'), (23, 'en', 'Museums'), (23, 'de', 'Museen'), (23, 'cs', 'Muzea'),
  (80, 'pl', 'Informacje praktyczne'), (80, 'en', 'Practical information'), (80, 'de', 'Praktische Informationen'), (80, 'cs', 'Praktické informace'),
  (81, 'pl', 'Informacja turystyczna'), (81, 'en', 'Tourist information'), (81, 'de', 'Touristeninformation'), (81, 'cs', 'Turistické informace'),
  (82, 'pl', 'Ratownictwo górskie'), (82, 'en', 'Mountain rescue'), (82, 'de', 'Bergrettung'), (82, 'cs', 'Horská služba'),
  (30, 'pl', 'Szlaki piesze'), (30, 'en', 'Hiking trails'), (30, 'de', 'Wanderwege'), (30, 'cs', 'Pěší trasy'),
  (31, 'pl', 'Trasy rowerowe'), (31, 'en', 'Cycling routes'), (31, 'de', 'Radwege'), (31, 'cs', 'Cyklotrasy'),
  (40, 'pl', 'Kultura'), (40, 'en', 'Culture'), (40, 'de', 'Kultur'), (40, 'cs', 'Kultura'),
  (41, 'pl', 'Sport'), (41, 'en', 'Sport'), (41, 'de', 'Sport'), (41, 'cs', 'Sport'),
  (50, 'pl', 'Poradniki'), (50, 'en', 'Guides'), (50, 'de', 'Ratgeber'), (50, 'cs', 'Rady'),
  (51, 'pl', 'O aplikacji'), (51, 'en', 'About the app'), (51, 'de', 'Über die App'), (51, 'cs', 'O aplikaci');

-- places 1-10 (4 has no position)
INSERT INTO item (id, type, category_id, picture_id, lat, lng, alt, address, postal_code, city, phone, email, www, weight, recommended) VALUES
  (1, 1, 11, 1001, 50.7493, 15.7001, 1195, 'Mały Staw 1', '58-540', 'Karpacz', '+48 75 000 00 01', 'schronisko@example.pl', 'https://example.pl/nad-stawem', 10, 1),
  (2, 1, 11, 0, 50.7420, 15.7290, 1400, 'Przełęcz 2', '58-540', 'Karpacz', '+48 75 000 00 02', 'przelecz@example.pl', '', 8, 0),
  (3, 1, 12, 0, 50.7800, 15.7520, 620, 'ul. Leśna 3', '58-540', 'Karpacz', '+48 75 000 00 03', 'lipy@example.pl', 'https://example.pl/pod-lipami', 5, 0),
  (4, 1, 12, 0, NULL, NULL, NULL, 'ul. Słoneczna 4', '58-562', 'Przesieka', '+48 75 000 00 04', '', '', 3, 0),
  (5, 1, 21, 1003, 50.7360, 15.7397, 1603, '', '', 'Karpacz', '', '', '', 20, 1),
  (6, 1, 22, 0, 50.8021, 15.6690, 640, '', '58-562', 'Przesieka', '', '', '', 6, 0),
  (7, 1, 22, 0, 50.8300, 15.5200, 843, '', '58-580', 'Szklarska Poręba', '', '', '', 7, 0),
  (8, 1, 23, 0, 50.7760, 15.7480, 650, 'ul. Szkolna 8', '58-540', 'Karpacz', '+48 75 000 00 08', 'izba@example.pl', '', 4, 0),
  (9, 1, 81, 0, 50.7780, 15.7560, 600, 'ul. Główna 9', '58-540', 'Karpacz', '+48 75 000 00 09', 'info@example.pl', 'https://example.pl/info', 2, 0),
  (10, 1, 82, 0, 50.7790, 15.7530, 610, 'ul. Ratownicza 10', '58-540', 'Karpacz', '+48 601 100 300', '', '', 1, 0);
-- trips 101-103 (position = start)
INSERT INTO item (id, type, category_id, picture_id, lat, lng, alt, city, weight, recommended, length, duration) VALUES
  (101, 2, 30, 1004, 50.7780, 15.7560, 600, 'Karpacz', 10, 1, 7300, 210),
  (102, 2, 30, 0, 50.8021, 15.6690, 640, 'Przesieka', 5, 0, 7900, 150),
  (103, 2, 31, 0, 50.7780, 15.7560, 600, 'Karpacz', 3, 0, 2400, 45);
-- events 201 past, 202 running now, 203 one day, 204 several days, 205 without end
INSERT INTO item (id, type, category_id, picture_id, lat, lng, alt, address, postal_code, city, weight, recommended, date_start, date_end) VALUES
  (201, 3, 41, 0, 50.7360, 15.7397, 1603, '', '', 'Karpacz', 1, 0, datetime('now', 'localtime', 'start of day', '-30 days', '+20 hours'), datetime('now', 'localtime', 'start of day', '-30 days', '+23 hours')),
  (202, 3, 40, 0, 50.7760, 15.7480, 650, 'ul. Szkolna 8', '58-540', 'Karpacz', 2, 0, datetime('now', 'localtime', 'start of day', '-5 days', '+10 hours'), datetime('now', 'localtime', 'start of day', '+20 days', '+18 hours')),
  (203, 3, 41, 1005, 50.7493, 15.7001, 1195, 'Mały Staw 1', '58-540', 'Karpacz', 5, 1, datetime('now', 'localtime', 'start of day', '+10 days', '+9 hours'), datetime('now', 'localtime', 'start of day', '+10 days', '+15 hours')),
  (204, 3, 40, 0, 50.7800, 15.7520, 620, 'ul. Leśna 3', '58-540', 'Karpacz', 4, 0, datetime('now', 'localtime', 'start of day', '+40 days', '+18 hours'), datetime('now', 'localtime', 'start of day', '+42 days', '+23 hours')),
  (205, 3, 40, 0, 50.7760, 15.7480, 650, 'ul. Szkolna 8', '58-540', 'Karpacz', 3, 0, datetime('now', 'localtime', 'start of day', '+3 days', '+10 hours'), NULL);
-- articles 301-303
INSERT INTO item (id, type, category_id, slug, picture_id, weight, recommended) VALUES
  (301, 4, 50, NULL, 1006, 3, 1), (302, 4, 51, 'app-info', 0, 1, 0), (303, 4, 51, 'app-accessibility', 0, 2, 0);

INSERT INTO item_translation (item_id, lang, name, description) VALUES
  (1, 'pl', 'Schronisko Nad Stawem', '<p>Schronisko nad brzegiem polodowcowego stawu, <b>otwarte cały rok</b>.</p>'),
  (1, 'en', 'Lakeside Hut', '<p>A hut on the shore of a glacial lake, <b>open all year</b>.</p>'),
  (1, 'de', 'Hütte am See', '<p>Hütte am Ufer eines Gletschersees, <b>ganzjährig geöffnet</b>.</p>'),
  (1, 'cs', 'Chata u plesa', '<p>Chata na břehu ledovcového plesa, <b>otevřena celoročně</b>.</p>'),
  (2, 'pl', 'Schronisko na Przełęczy', '<p>Ostatni przystanek przed szczytem.</p>'), (2, 'en', 'Pass Hut', '<p>The last stop below the summit.</p>'),
  (2, 'de', 'Passhütte', '<p>Die letzte Rast vor dem Gipfel.</p>'),
  (3, 'pl', 'Pensjonat Pod Lipami', '<p>Rodzinny pensjonat w centrum miasta.</p>'), (3, 'en', 'Linden Guesthouse', '<p>A family guesthouse in the town centre.</p>'),
  (4, 'pl', 'Hotel Sosnówka', '<p>Cichy hotel na skraju lasu.</p>'),
  (5, 'pl', 'Śnieżka', '<p>Najwyższy szczyt pasma, 1603 m n.p.m.</p>'), (5, 'en', 'Sniezka peak', '<p>The highest peak of the range, 1603 m.</p>'),
  (5, 'de', 'Schneekoppe', '<p>Der höchste Gipfel des Gebirges, 1603 m.</p>'), (5, 'cs', 'Sněžka', '<p>Nejvyšší vrchol pohoří, 1603 m.</p>'),
  (6, 'pl', 'Wodospad Podgórnej', '<p>Kaskada w lesie nad wsią.</p>'), (6, 'en', 'Podgorna Waterfall', '<p>A cascade in the forest above the village.</p>'),
  (7, 'pl', 'Wodospad w Wąwozie', '<p>Wodospad w skalnym wąwozie.</p>'), (7, 'en', 'Gorge Waterfall', '<p>A waterfall in a rocky gorge.</p>'),
  (8, 'pl', 'Izba Regionalna', '<p>Dawne rzemiosła i stroje górali.</p>'), (8, 'en', 'Regional Museum', '<p>Old crafts and highland costumes.</p>'),
  (9, 'pl', 'Punkt Informacji Turystycznej', '<p>Mapy, bilety i porady.</p>'), (9, 'en', 'Tourist Information Point', '<p>Maps, tickets and advice.</p>'),
  (10, 'pl', 'Stacja ratownicza', '<p>Całodobowy dyżur ratowników.</p>'), (10, 'en', 'Rescue station', '<p>Rescuers on duty day and night.</p>'),
  (101, 'pl', 'Z Karpacza na Śnieżkę', '<p>Klasyczne wejście obok schronisk.</p>'), (101, 'en', 'From Karpacz to Sniezka', '<p>The classic climb past the huts.</p>'),
  (101, 'de', 'Von Karpacz auf die Schneekoppe', '<p>Der klassische Aufstieg an den Hütten vorbei.</p>'),
  (102, 'pl', 'Dolina wodospadów', '<p>Spacer od wodospadu do miasta.</p>'), (102, 'en', 'Valley of waterfalls', '<p>A walk from the waterfall to the town.</p>'),
  (103, 'pl', 'Rowerem wokół Karpacza', '<p>Krótka pętla rowerowa.</p>'), (103, 'en', 'Cycling around Karpacz', '<p>A short cycling loop.</p>'),
  (201, 'pl', 'Nocne wejście na szczyt', '<p>Wspólne wyjście z czołówkami.</p>'), (201, 'en', 'Night climb', '<p>A group climb with headlamps.</p>'),
  (202, 'pl', 'Wystawa fotografii górskiej', '<p>Zdjęcia gór o każdej porze roku.</p>'), (202, 'en', 'Mountain photography exhibition', '<p>The mountains in every season.</p>'),
  (203, 'pl', 'Bieg na Przełęcz', '<p>Bieg górski z metą przy schronisku.</p>'), (203, 'en', 'Pass Run', '<p>A mountain run finishing at the hut.</p>'),
  (203, 'de', 'Passlauf', '<p>Ein Berglauf mit Ziel an der Hütte.</p>'), (203, 'cs', 'Běh na sedlo', '<p>Horský běh s cílem u chaty.</p>'),
  (204, 'pl', 'Festiwal Muzyki Górskiej', '<p>Trzy wieczory koncertów.</p>'), (204, 'en', 'Mountain Music Festival', '<p>Three evenings of concerts.</p>'),
  (205, 'pl', 'Kiermasz rękodzieła', '<p>Wyroby lokalnych twórców.</p>'), (205, 'en', 'Craft fair', '<p>Work of local makers.</p>'),
  (301, 'pl', 'Bezpieczeństwo w górach', '<p>Sprawdź pogodę i zabierz <b>mapę</b>.</p>'), (301, 'en', 'Safety in the mountains', '<p>Check the weather and take a <b>map</b>.</p>'),
  (301, 'de', 'Sicherheit in den Bergen', '<p>Wetter prüfen und eine <b>Karte</b> mitnehmen.</p>'), (301, 'cs', 'Bezpečnost na horách', '<p>Zjistěte počasí a vezměte si <b>mapu</b>.</p>'),
  (302, 'pl', 'O aplikacji', '<p>Przewodnik po Karkonoszach działający bez internetu.</p>'), (302, 'en', 'About the app', '<p>A Karkonosze guide that works offline.</p>'),
  (303, 'pl', 'Deklaracja dostępności', '<p>Aplikacja wspiera czytniki ekranu.</p>'), (303, 'en', 'Accessibility statement', '<p>The app supports screen readers.</p>');

INSERT INTO trip_has_item (trip_id, item_id, position, distance) VALUES
  (101, 9, 1, 0), (101, 1, 2, 4100), (101, 2, 3, 6400), (101, 5, 4, 7300), (102, 6, 1, 0), (102, 8, 2, 7200), (102, 9, 3, 7900),
  (103, 9, 1, 0), (103, 3, 2, 500), (103, 8, 3, 1400);
INSERT INTO event_has_item (event_id, item_id) VALUES (201, 5), (202, 8), (203, 1), (203, 2), (204, 3), (205, 8);
INSERT INTO multimedia (id, item_id, role, position, description) VALUES
  (1001, 1, NULL, 1, 'Schronisko zimą'), (1002, 1, NULL, 2, 'Staw latem'), (1003, 5, NULL, 1, 'Szczyt o świcie'),
  (1004, 101, NULL, 1, 'Szlak nad lasem'), (1005, 203, NULL, 1, 'Start biegu'), (1006, 301, NULL, 1, 'Mapa i kompas'), (1007, 1, 'cover', 0, 'Panorama');

INSERT INTO item_param (id, kind, item_type) VALUES (1, 'INT', 1), (2, 'DOUBLE', 1), (3, 'BOOLEAN', 1), (4, 'STRING', 1), (5, 'ENUM', 2);
INSERT INTO item_param_translation (item_param_id, lang, name) VALUES
  (1, 'pl', 'Miejsca noclegowe'), (1, 'en', 'Beds'), (2, 'pl', 'Wysokość (m n.p.m.)'), (2, 'en', 'Altitude (m)'),
  (3, 'pl', 'Parking'), (3, 'en', 'Parking'), (4, 'pl', 'Godziny otwarcia'), (4, 'en', 'Opening hours'), (5, 'pl', 'Trudność'), (5, 'en', 'Difficulty');
INSERT INTO item_param_option (id, item_param_id, position) VALUES (51, 5, 1), (52, 5, 2), (53, 5, 3);
INSERT INTO item_param_option_translation (item_param_option_id, lang, name) VALUES
  (51, 'pl', 'łatwa'), (51, 'en', 'easy'), (52, 'pl', 'średnia'), (52, 'en', 'moderate'), (53, 'pl', 'trudna'), (53, 'en', 'hard');
INSERT INTO item_has_item_param_int (item_id, item_param_id, value) VALUES
  (1, 1, 60), (2, 1, 45), (3, 1, 24), (1, 3, 0), (3, 3, 1), (9, 3, 1), (101, 5, 53), (102, 5, 51), (103, 5, 52);
INSERT INTO item_has_item_param_float (item_id, item_param_id, value) VALUES (1, 2, 1195.0), (2, 2, 1400.0), (5, 2, 1603.0);
INSERT INTO item_has_item_param_string (item_id, item_param_id, value, lang) VALUES
  (8, 4, 'wt.–nd. 10:00–17:00', 'pl'), (8, 4, 'Tue–Sun 10 am – 5 pm', 'en'), (9, 4, '08:00–18:00', NULL);

-- trail junctions: A town centre, B forest fork, C lake hut, D pass, E summit, F waterfall, G museum, H guesthouse
INSERT INTO segment (id, trip_id, position, points) VALUES
  (1, 101, 1, '50.7780,15.7560,600;50.7700,15.7450,760;50.7630,15.7330,900'),
  (2, 101, 2, '50.7630,15.7330,900;50.7560,15.7150,1050;50.7493,15.7001,1195'),
  (3, 101, 3, '50.7493,15.7001,1195;50.7450,15.7150,1320;50.7420,15.7290,1400'),
  (4, 101, 4, '50.7420,15.7290,1400;50.7390,15.7350,1500;50.7360,15.7397,1603'),
  (5, NULL, 0, '50.7630,15.7330,900;50.7520,15.7310,1150;50.7420,15.7290,1400'),
  (6, 102, 1, '50.8021,15.6690,640;50.7900,15.7100,700;50.7760,15.7480,650'),
  (7, 102, 2, '50.7760,15.7480,650;50.7770,15.7520,620;50.7780,15.7560,600'),
  (8, 103, 1, '50.7780,15.7560,600;50.7790,15.7540,610;50.7800,15.7520,620'),
  (9, 103, 2, '50.7800,15.7520,620;50.7785,15.7500,640;50.7760,15.7480,650'),
  (10, 103, 3, '50.7760,15.7480,650;50.7750,15.7530,630;50.7780,15.7560,600'),
  (11, NULL, 0, '50.8300,15.5200,843;50.8250,15.5350,800');

INSERT INTO price_group (id, item_id, name) VALUES (1, 1, 'Nocleg w sali wieloosobowej'), (2, 1, 'Nocleg w pokoju 2-osobowym');
INSERT INTO price_season (id, item_id, name, date_from, date_to) VALUES (1, 1, 'Sezon zimowy', '2025-12-01', '2026-03-31'), (2, 1, 'Sezon letni', '2026-06-01', '2026-09-30');
INSERT INTO price_value (id, price_group_id, price_season_id, value, currency) VALUES (1, 1, 1, 70.0, 'PLN'), (2, 1, 2, 60.0, 'PLN'), (3, 2, 1, 95.0, 'PLN'), (4, 2, 2, 85.0, 'PLN');
INSERT INTO price_info (id, item_id, text) VALUES (1, 1, 'Dzieci do lat 4 nocują bezpłatnie.');
